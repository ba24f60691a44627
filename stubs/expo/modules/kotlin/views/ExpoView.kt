// Stand-in for the Expo host's view base; it keeps the events the view sends, as the host would
// hand them to JS.
package expo.modules.kotlin.views

import android.content.Context
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext

open class ExpoView(context: Context, val appContext: AppContext) : LinearLayout(context) {
  val sentEvents = mutableListOf<Pair<String, Map<String, Any>>>()
}
