// Host part: a TV has no touch screen, and its system sets config_defaultInTouchMode to false, so a
// view asked for focus before it is attached to a window takes it. Robolectric's framework
// resources say true; this shadow answers false for that one value, as the TV does
// (robolectric.properties names it).
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class TvResources extends ShadowResources {

    @RealObject
    private Resources resources;

    @Implementation
    protected boolean getBoolean(int id) {
        if (id == Resources.getSystem().getIdentifier("config_defaultInTouchMode", "bool", "android")) {
            return false;
        }
        return reflector(ResourcesReflector.class, resources).getBoolean(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }
}
