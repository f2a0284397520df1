/*
 * A suspend lambda that clears part of an AppCache. Variant 0 evicts the cache registry while
 * holding the AppCache lock. Any other variant empties the refresher's text and shape caches.
 * invoke builds a fresh task through create and runs invokeSuspend at once, so the clearing
 * happens synchronously and Unit is returned.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;

public final class CacheClearTask extends BaseContinuation implements SuspendFunction2 {
    // 0 evicts the cache registry, any other value clears the theme caches
    public final int variant;
    public final AppCache cache;

    public CacheClearTask(AppCache cache, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.cache = cache;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        switch(variant) {
            case 0:
                return new CacheClearTask(cache, completion, 0);
            default:
                return new CacheClearTask(cache, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        AppConfig config = (AppConfig) value1;
        Continuation completion = (Continuation) value2;
        switch(variant) {
            case 0: {
                CacheClearTask task = (CacheClearTask) create(completion, config);
                Unit result = Unit.INSTANCE;
                task.invokeSuspend(result);
                return result;
            }
            default: {
                CacheClearTask task = (CacheClearTask) create(completion, config);
                Unit result = Unit.INSTANCE;
                task.invokeSuspend(result);
                return result;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch(variant) {
            case 0:
                // Only rethrows if the task is resumed with a failed Result; the Unit passed by
                // invoke never fails.
                ResultKt.throwOnFailure(result);

                AppCache appCache = this.cache;
                // Eviction synchronizes on the AppCache instance, while the theme-cache branch
                // takes no lock.
                synchronized (appCache) {
                    appCache.cacheRegistry.evictAll();
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                ThemeCaches caches = this.cache.refresher;
                caches.textCache.clear();
                caches.shapeCache.clear();
                return Unit.INSTANCE;
        }
    }
}
