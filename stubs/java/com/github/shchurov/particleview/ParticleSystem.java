// Stands in for ParticleView's ParticleSystem: the particles to draw, moved on by update before each frame.
package com.github.shchurov.particleview;

import java.util.List;

public interface ParticleSystem {
    List<? extends Particle> getParticles();

    void update(double timeDelta);
}
