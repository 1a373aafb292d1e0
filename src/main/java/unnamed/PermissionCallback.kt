package unnamed

import com.urbanairship.permission.PermissionStatus
import com.urbanairship.push.PushManager

/**
 * Handles the answer to the notification-permission prompt (kind 1): when granted, user
 * notifications are turned on; then [then] runs.
 */
class PermissionCallback(private val kind: Int, private val pushManager: PushManager, private val then: Runnable) {
    fun accept(status: PermissionStatus?) {
        if (kind == 1 && status == PermissionStatus.GRANTED) {
            pushManager.n()
        }
        then.run()
    }
}
