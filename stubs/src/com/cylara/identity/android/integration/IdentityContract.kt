// Stand-in for the identity (sign-in) SDK, whose classes are missing from the project: only what the app calls.
package com.cylara.identity.android.integration

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import com.cylara.identity.android.activity.IdentityActivity

/**
 * Opens the identity screen and gives back its result. The input is the [IdentityArgs] to open
 * with; any other input opens it with the default arguments.
 */
class IdentityContract : ActivityResultContract<Any, ActivityResult>() {

    override fun createIntent(context: Context, input: Any): Intent =
        intentFor(context, input as? IdentityArgs ?: IdentityArgs())

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)

    companion object {
        internal fun intentFor(context: Context, args: IdentityArgs): Intent =
            Intent(context, IdentityActivity::class.java).putExtra("IDENTITY_ARGS", args)
    }
}
