/*
 * Shows a pop-up activity with a weather alert message taken from its intent, plus two buttons.
 * One opens the app's weather tab through a deep link and forwards the pop-up's original extras.
 * The other just closes the pop-up. onCreate stores the root view that getRootView returns, so
 * getRootView must not be called before onCreate.
 */
package com.cylara.news.old.weather.twcalerts.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import com.cylara.news.NbcActivity
import android.widget.TextView
import com.cylara.news.utils.IntentUtils
import com.nbcuni.telemundostations.puertorico.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(NbcActivity::class)
class TwcNotificationActivity : Hilt_TwcNotificationActivity(), View.OnClickListener {

	private lateinit var _rootView: View

	override fun getRootView(): View = _rootView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Window features have to be requested before setContentView, so the order of these two
		// calls matters.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
		setContentView(R.layout.activity_twc_notification)
		// Touching outside the window does not close it; only the two buttons do.
		setFinishOnTouchOutside(false)

		//Views
		val tvToPopUp = findViewById<TextView>(R.id.description)!!
		_rootView = tvToPopUp.rootView
		val goToWeatherSectionButton = findViewById<TextView>(R.id.go_to_weather_button)!!
		val cancelButton = findViewById<TextView>(R.id.cancel_button)!!


		// With no extras or no message, the text is set to null and the pop-up shows empty text.
		tvToPopUp.text = intent?.extras?.getString(ARGS_ALERT_MESSAGE)

		goToWeatherSectionButton.text = getString(R.string.see_full_alert)
		cancelButton.text = getString(R.string.dismiss)
		goToWeatherSectionButton.setOnClickListener(this)
		cancelButton.setOnClickListener(this)
	}

	override fun onClick(v: View) {
		// Clicks are dispatched by view id; any other id is ignored.
		when (v.id) {
			R.id.go_to_weather_button -> onGoToWeatherSectionClicked()
			R.id.cancel_button -> finish()
			else -> { }
		}
	}

	private fun onGoToWeatherSectionClicked() {
		// Go to weather section through the deep link
		val extras = this.intent.extras
		// With no extras nothing is launched, but the activity still finishes below.
		extras?.also{
			//Create launch intent for the activity
			val intent = IntentUtils.createLaunchIntent(this)
			// Obtain the alerts ids and pass them along
			val ids = extras.getString("ids")
			// The ids are copied under NWS_ALERT_ID only when non-empty; putExtras below still
			// forwards them under their own "ids" key as well.
			if(!ids.isNullOrEmpty())
				intent.putExtra("NWS_ALERT_ID", ids)
			//Set the deep link
			intent.data = Uri.parse("${getString(R.string.market_scheme)}://tab/weather")
			//Forward all the extras
			intent.putExtras(extras)
			//Start intent with the applied changes
			startActivity(intent)
		}

		// Dismiss activity
		finish()
	}

	companion object {
		const val defaultCode = 0

		/**
		 * Key under which newIntent stores the message that onCreate reads back.
		 */
		const val ARGS_ALERT_MESSAGE = "args_alert_message"

		/** Opens the alert pop-up showing [alertMsg]. */
		fun newIntent(context: Context, alertMsg: String): Intent =
			Intent(context, TwcNotificationActivity::class.java).putExtra(ARGS_ALERT_MESSAGE, alertMsg)
	}
}
