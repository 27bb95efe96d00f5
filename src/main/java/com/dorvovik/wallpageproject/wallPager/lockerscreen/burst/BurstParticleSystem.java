/*
 * Keeps a live particle list for the renderer and a pool of spent particles. burst takes PER_BURST
 * particles from the pool, or makes new ones when the pool is empty, and throws each from one
 * point in a random direction. update moves, turns and ages each particle, and returns every
 * particle whose time has run out to the pool.
 */
package com.dorvovik.wallpageproject.wallPager.lockerscreen.burst;

import com.github.shchurov.particleview.Particle;
import com.github.shchurov.particleview.ParticleSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Bursts of particles thrown out from a point; they fly, spin, fall and vanish, and are kept for the next burst.
 */
public class BurstParticleSystem implements ParticleSystem {
    private static final int PER_BURST = 20;
    private final List<BurstParticle> particles = new ArrayList<>();
    private final List<BurstParticle> pool = new ArrayList<>();
    private final Random random = new Random();

    public void burst(float x, float y) {
        for (int i = 0; i < PER_BURST; i++) {
            BurstParticle p = pool.isEmpty() ? new BurstParticle() : pool.remove(pool.size() - 1);
            double angle = random.nextDouble() * 2 * Math.PI;
            int speed = 300 + random.nextInt(600);
            // Velocity is the random angle's cosine and sine times a speed of 300 to 899, so angle
            // 0 at speed 500 gives (500, 0). Spin runs from -360 to 359, and the last value lies
            // from 0.6 up to below 1.2.
            p.setup(x, y, random.nextInt(MyTextureAtlasFactory.TEXTURE_COUNT), (float) Math.cos(angle) * speed,
                    (float) Math.sin(angle) * speed, random.nextInt(720) - 360, 0.6 + random.nextDouble() * 0.6);
            particles.add(p);
        }
    }

    @Override
    public List<? extends Particle> getParticles() {
        return particles;
    }

    @Override
    public void update(double timeDelta) {
        Iterator<BurstParticle> it = particles.iterator();
        while (it.hasNext()) {
            BurstParticle p = it.next();
            p.timeLeft -= timeDelta;
            if (p.timeLeft <= 0) {
                // Removing through the iterator keeps the loop valid, and the particle waits in
                // the pool for the next burst.
                it.remove();
                pool.add(p);
                continue;
            }
            p.vy += 800 * timeDelta;
            p.setX(p.getX() + (float) (p.vx * timeDelta));
            p.setY(p.getY() + (float) (p.vy * timeDelta));
            p.setRotation(p.getRotation() + (float) (p.vr * timeDelta));
        }
    }
}
