// Stand-in for the device's OpenGL ES check: Robolectric has no GPU, so libGDX's Android backend is
// told that OpenGL ES 2.0 is there; GlStandIn then answers its GL calls.
package standin;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
