/*
 * Dismisses an AnyLayer when a particle-smash animation finishes, after the base listener's own
 * onFinish runs; the layer is fixed at construction.
 */
package app.vip.reward;

import effect.particle.smash.core.ParticleSmashAnimation;

import per.goweii.anylayer.AnyLayer;

/**
 * Dismisses the given layer once the particle animation ends.
 */
public class DismissOnFinishCallback extends ParticleSmashAnimation.FinishListener {
    private final AnyLayer layer;

    public DismissOnFinishCallback(AnyLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onFinish() {
        super.onFinish();

        layer.dismiss();
    }
}
