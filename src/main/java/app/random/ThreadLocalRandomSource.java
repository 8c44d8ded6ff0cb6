package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import app.checks.NullChecks;

/**
 * Returns the calling thread's ThreadLocalRandom. The instance belongs to that thread and should
 * not be handed to other threads.
 */
public final class ThreadLocalRandomSource extends app.random.base.RandomBase {
    @Override
    public final Random platformRandom() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        NullChecks.checkValueNotNull(current, "current()");
        return current;
    }
}
