// Stand-in for Firebase In-App Messaging (not on Maven Central): only what the app calls.
package com.google.firebase.inappmessaging

import android.content.Context
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.Dependency

/**
 * Registers [FirebaseInAppMessaging] with firebase-common's component runtime, so that
 * FirebaseApp.get(FirebaseInAppMessaging::class.java) returns one instance per app. firebase-common
 * finds registrars through meta-data on its ComponentDiscoveryService in the manifest:
 * name "com.google.firebase.components:com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar",
 * value "com.google.firebase.components.ComponentRegistrar".
 */
class FirebaseInAppMessagingRegistrar : ComponentRegistrar {

    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInAppMessaging::class.java)
            .name("fire-fiam")
            .add(Dependency.required(Context::class.java))
            .factory { container -> FirebaseInAppMessaging(container.get(Context::class.java)) }
            .build()
    )
}
