// Stand-in for the Expo host's decorator that adds the style props; the stand-in host lays out nothing.
package expo.modules.kotlin.views.decorators

import expo.modules.kotlin.modules.ViewDefinition

/**
 * Registers no props here, unlike Expo's, which adds them.
 */
@Suppress("UnusedReceiverParameter")
fun ViewDefinition.UseCSSProps() = Unit
