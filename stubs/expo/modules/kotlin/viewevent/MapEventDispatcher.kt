// Stand-in for the Expo host's view event dispatcher: the event takes the property's name and is
// kept on the view that sends it.
package expo.modules.kotlin.viewevent

import expo.modules.kotlin.views.ExpoView
import kotlin.reflect.KProperty

fun interface ViewEventCallback<T> {
  operator fun invoke(payload: T)
}

@Suppress("UNUSED_PARAMETER")
class MapEventDispatcher(view: ExpoView? = null) {
  operator fun getValue(thisRef: ExpoView, property: KProperty<*>) =
    ViewEventCallback<Map<String, Any>> { thisRef.sentEvents += property.name to it }
}
