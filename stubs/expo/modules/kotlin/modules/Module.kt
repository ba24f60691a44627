// Stand-in for the Expo host's module definition: it records what a module offers, and the host
// calls a function or sets a prop by name.
package expo.modules.kotlin.modules

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ThemedReactContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import java.lang.reflect.InvocationTargetException
import kotlin.reflect.KClass

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionData
}

fun Module.ModuleDefinition(block: ModuleDefinitionData.() -> Unit) = ModuleDefinitionData(appContext).apply(block)

private fun Function<*>.run(args: List<Any?>): Any? = try {
  Class.forName("kotlin.jvm.functions.Function${args.size}").methods.first { it.name == "invoke" }
    .invoke(this, *args.toTypedArray())
} catch (e: InvocationTargetException) {
  throw e.targetException
}

open class Functions {
  val functions = linkedMapOf<String, Function<*>>()

  fun AsyncFunction(name: String, body: Function<*>) {
    functions[name] = body
  }

  /** Calls a function, a promise last where it takes one, which its result or error settles. */
  fun call(name: String, vararg args: Any?): Promise {
    val body = functions.getValue(name)
    val promise = Promise()
    val takesPromise = body.javaClass.methods.first { it.name == "invoke" }.parameterCount > args.size
    try {
      val result = body.run(if (takesPromise) args.toList() + promise else args.toList())
      if (!takesPromise) promise.resolve(result)
    } catch (e: Exception) {
      promise.reject(CodedException(e.message, e))
    }
    return promise
  }
}

class ModuleDefinitionData(private val appContext: AppContext) : Functions() {
  var name = ""
    private set
  var view: ViewDefinition? = null
    private set

  fun Name(name: String) {
    this.name = name
  }

  fun View(type: KClass<out View>, block: ViewDefinition.() -> Unit) {
    view = ViewDefinition(type, appContext).apply(block)
  }
}

class ViewDefinition(val type: KClass<out View>, private val appContext: AppContext) : Functions() {
  val props = linkedMapOf<String, Function<*>>()
  val events = mutableListOf<String>()

  fun Prop(name: String, body: Function<*>) {
    props[name] = body
  }

  fun Events(vararg names: String) {
    events += names
  }

  fun create(): View = type.java.getConstructor(android.content.Context::class.java, AppContext::class.java)
    .newInstance(ThemedReactContext(appContext.reactContext as ReactApplicationContext), appContext)

  /**
   * Passes the value unconverted; Expo converts JS values to the setter's declared type.
   */
  fun set(view: View, prop: String, value: Any?) {
    props.getValue(prop).run(listOf(view, value))
  }
}
