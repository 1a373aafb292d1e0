/*
 * Turns password credential manager state updates into user feedback. Each emitted state is
 * checked, and only AccountSaved shows a short toast over the given activity. Every other state is
 * ignored.
 */
package com.cylara.identity.android.activity

import android.widget.Toast
import com.cylara.identity.android.viewmodel.PasswordCredentialManagerState
import com.nbcuni.telemundostations.puertorico.R
import kotlinx.coroutines.flow.FlowCollector

/** Shows a toast once the account has been saved to the credential manager. */
internal class AccountSavedCollector(private val activity: IdentityActivity) : FlowCollector<PasswordCredentialManagerState> {
    override suspend fun emit(value: PasswordCredentialManagerState) =
        run {
            if (value is PasswordCredentialManagerState.AccountSaved) {
                Toast.makeText(activity, R.string.identity_credential_manager_account_saved, Toast.LENGTH_SHORT).show()
            }
        }
}
