package unnamed

import com.urbanairship.push.PushManager

/**
 * Runs once the launch-time notification-permission prompt is answered (kind 23): the
 * "request permission on launch" flag is cleared so the prompt is not repeated.
 */
class AnimationEndAction(private val pushManager: PushManager, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 23) {
            pushManager.e.o("com.urbanairship.push.REQUEST_PERMISSION_KEY", false)
        }
    }
}
