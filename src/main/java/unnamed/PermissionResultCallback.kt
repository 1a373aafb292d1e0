package unnamed

import com.urbanairship.ResultCallback
import com.urbanairship.permission.PermissionStatus

/** Hands an Airship permission result to its [PermissionCallback]. */
class PermissionResultCallback(private val callback: PermissionCallback, private val kind: Int) :
    ResultCallback<PermissionStatus> {
    override fun onResult(result: PermissionStatus?) {
        callback.accept(result)
    }
}
