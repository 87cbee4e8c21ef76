/*
 * Shows one row per string in items, inflating item_sleep_time and using its root directly as the
 * row's TextView. A tap reports only the row index to the listener, so the caller must map that
 * index back against an array in the same order as items.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

/**
 * Lists the sleep-time texts; a tap on a row reports its position to the listener.
 */
public class SleepTimeAdapter extends RecyclerView.Adapter<SleepTimeAdapter.ViewHolder> {

    public String[] items;
    public OnSleepTimeSelectListener listener;

    public SleepTimeAdapter(String[] items, OnSleepTimeSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sleep_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvItem.setText(items[position]);
        // getAdapterPosition is read at tap time instead of capturing position, so the index stays
        // correct after rows shift; it is NO_POSITION (-1) while a row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onSleepTimeSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItem;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires the root of item_sleep_time to be a TextView; any other root
            // throws ClassCastException here.
            tvItem = (TextView) itemView;
        }
    }

    public interface OnSleepTimeSelectListener {
        void onSleepTimeSelected(int position);
    }
}
