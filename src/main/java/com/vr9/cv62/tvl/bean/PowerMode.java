/*
 * Plain holder of device settings: dormant value, Bluetooth and ringer flags, touch feedback
 * values, brightness.
 */
package com.vr9.cv62.tvl.bean;

public class PowerMode {

    public int dormant;
    public boolean bluetoothOpen;
    public boolean isRingerNormal;
    public int touchVoice;
    public int touchVibrate;
    public int brightness;

}
