package app.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (not part of the normal test run): starts the app as Android would, from the
 * manifest's application and launcher activity, runs its main looper through the intro and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** Starts the manifest's launcher activity, as the home screen's launcher intent resolves it. */
    static android.app.Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends android.app.Activity> type = Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class);
        android.app.Activity activity = Robolectric.buildActivity(type, intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        // Robolectric's window session never reports the app visible, so windows stay GONE and no drawable turns visible.
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void run(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + (view.getAlpha() < 1f ? " alpha=" + view.getAlpha() : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void start() throws Exception {
        android.app.Activity activity = launch();
        System.out.println("Started " + activity.getClass().getName() + " (animator duration scale " + android.animation.ValueAnimator.getDurationScale() + "); the screen:");
        print(activity.findViewById(android.R.id.content), "");
        run(Duration.ofSeconds(1));
        System.out.println("After 1 s of the intro:");
        print(activity.findViewById(android.R.id.content), "");
        run(Duration.ofSeconds(9));
        System.out.println("After 10 s of the intro:");
        print(activity.findViewById(android.R.id.content), "");
    }
}
