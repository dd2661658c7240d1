// Stand-in for the ad SDK's probability helper: hit(p) is true with probability p (0..1).
package adcontrol;

import java.util.Random;

public final class ProbabilityUtils {
    private static final Random RANDOM = new Random();

    private ProbabilityUtils() {
    }

    public static boolean hit(float probability) {
        return RANDOM.nextFloat() < probability;
    }
}
