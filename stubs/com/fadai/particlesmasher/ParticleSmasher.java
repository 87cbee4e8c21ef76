// Stand-in for the ParticleSmasher library (not served): hands out the vanish animation for a view.
package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

import effect.particle.smash.core.ParticleSmashAnimation;

/** Creates a {@link ParticleSmashAnimation} for a view of the given activity. */
public class ParticleSmasher {

    public ParticleSmasher(Activity activity) {
    }

    public ParticleSmashAnimation c(View view) {
        return new ParticleSmashAnimation(view);
    }
}
