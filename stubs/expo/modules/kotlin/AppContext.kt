// Stand-in for the Expo host (expo-modules-core): the app context, the promise a function settles,
// and the host's side that creates a module.
package expo.modules.kotlin

import android.content.Context
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class AppContext(val reactContext: Context?) {
  fun create(module: Module): ModuleDefinitionData {
    module.appContext = this
    return module.definition()
  }
}

class Promise {
  private val settled = CountDownLatch(1)
  var value: Any? = null
    private set
  var error: CodedException? = null
    private set

  fun resolve(value: Any?) {
    this.value = value
    settled.countDown()
  }

  fun reject(exception: CodedException) {
    error = exception
    settled.countDown()
  }

  /**
   * Blocks up to five seconds and throws if unsettled; the Expo promise has no such wait.
   */
  fun await(): Any? {
    check(settled.await(5, TimeUnit.SECONDS)) { "the promise was not settled" }
    return value
  }
}
