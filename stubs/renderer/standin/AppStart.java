// Stand-in for a player starting the app on a 1920x1080 landscape device (the README's start
// command): AndroidLauncher starts under Robolectric, frames run until the loading screen is done,
// and what the player would see is printed: the screen and the texts of its visible widgets.
// Android's pause, stop and destroy end the run.
package standin;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.symenia.games.shootbottles.screen.LoadingScreen;
import com.symenia.games.shootbottles.screen.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ReflectiveOperationException {
        Device device = new Device(1920, 1080);
        for (int i = 0; i < 600 && device.game().getScreen() instanceof LoadingScreen; i++) device.frame();
        device.frame();
        Screen screen = (Screen) device.game().getScreen();
        java.lang.reflect.Field stage = Screen.class.getDeclaredField("stage");
        stage.setAccessible(true);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(((Stage) stage.get(screen)).getRoot(), "  ");
        device.close();
    }

    private static void print(Group group, String indent) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            String text = "";
            if (actor instanceof Label) text = " \"" + ((Label) actor).getText() + "\"";
            if (actor instanceof TextButton) text = " \"" + ((TextButton) actor).getText() + "\"";
            if (actor instanceof Window) text = " \"" + ((Window) actor).getTitleLabel().getText() + "\"";
            System.out.println(indent + actor.getClass().getSimpleName() + text);
            if (actor instanceof Group && !(actor instanceof TextButton)) print((Group) actor, indent + "  ");
        }
    }
}
