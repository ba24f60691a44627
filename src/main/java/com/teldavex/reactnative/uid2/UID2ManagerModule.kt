/*
 * Exposes the shared UID2Manager singleton to JavaScript as an Expo module with two promise-based
 * functions: one reads the current advertising token, and the other builds an email identity
 * request and settles its promise from the manager's result callback.
 */
package com.teldavex.reactnative.uid2

import com.uid2.InputValidationException
import com.uid2.UID2Manager
import com.uid2.data.IdentityRequest
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class UID2ManagerModule : Module() {
    override fun definition() = ModuleDefinition {

        Name("UID2Manager")

        // Resolves at once with the token the manager already holds and starts no request.
        AsyncFunction("getAdvertisingToken") { promise: Promise ->
            promise.resolve(UID2Manager.getInstance().advertisingToken)
        }

        AsyncFunction("generateIdentity") { email: String, clientSecret: String, baseUrl: String, promise: Promise ->
            try {
                // The promise settles later, inside the callback, not when this call returns; the
                // try covers only exceptions thrown while the request is being started.
                UID2Manager.getInstance().generateIdentity(
                    IdentityRequest.Email(email),
                    clientSecret,
                    baseUrl
                ) { generateIdentityResult ->
                    when(generateIdentityResult){
                        is UID2Manager.GenerateIdentityResult.Success -> {
                            println("Successfully generated identity")
                            promise.resolve("Successfully generated identity")
                        }
                        is UID2Manager.GenerateIdentityResult.Error -> {
                            println("Failure generating identity")
                            // The manager's exception is passed as the cause of the rejection.
                            promise.reject(CodedException("Failure generating identity", generateIdentityResult.ex))
                        }
                    }
                }
            } catch (ex: InputValidationException) {
                println("Failure generating")
                // Other exception types are not caught here and propagate out of the function
                // body.
                promise.reject(CodedException("Failure Generating", ex))
            }
        }
    }
}
