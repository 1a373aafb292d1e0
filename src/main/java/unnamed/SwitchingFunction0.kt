/*
 * Packs many unrelated zero-argument actions into one function object. The constructor stores a
 * target and an integer kind, and each invoke() casts the target to the type that kind expects and
 * runs that branch. Some branches build and return a fresh object, some return a value read from
 * the target, and the branches that only act return Unit. Nothing is kept between calls beyond the
 * two immutable fields, so invoking the same instance again repeats the work. A target of the
 * wrong type for its kind fails with ClassCastException at the cast.
 */
package unnamed

import android.view.View
import androidx.compose.ui.focus.FocusRequester
import androidx.credentials.CredentialManagerImpl
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.ViewModelStoreOwner
import androidx.paging.PagingDataPresenter
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import com.google.firebase.sessions.UuidGenerator
import com.cylara.identity.android.viewmodel.PasswordCredentialManagerViewModel
import com.cylara.news.OnBoardingViewModel
import com.cylara.news.OnBoardingWeatherFragment
import com.cylara.news.SunsetActivity
import com.cylara.news.data.room.model.Tag
import com.cylara.news.extension.isTablet
import com.cylara.news.home.databinding.FragmentSplashBinding
import com.cylara.news.news.notifications.PushNotificationTagsManager
import com.cylara.news.news.section.SectionItemDecoration
import com.cylara.news.onboarding.OnBoardingVideoFragment
import com.cylara.news.player.PlayerFragmentViewModel
import com.cylara.news.splash.SplashFragment
import com.cylara.news.ui.compose.reorder.DragDropListState
import com.cylara.news.ui.model.SunsetUiModel
import com.cylara.news.ui.radar.RadarScrubberState
import com.nbcuni.telemundostations.puertorico.R
import com.weather.pangea.core.Bounds
import com.weather.pangea.core.QuadTree
import com.weather.pangea.source.feature.SunFeatureSource
import com.weather.pangea.visual.ColorStep
import com.weather.pangea.visual.Palette
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.reflect.KType
import kotlinx.coroutines.Job
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl
import okhttp3.internal.closeQuietly
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.internal.ResourceFileSystem
import okio.internal.openZip
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import timber.log.Timber

class SwitchingFunction0(target: Any?, kind: Int) : () -> Any?
{
	/**
	 * Selects the branch in invoke(). Values 0 to 28 have their own cases, and every other value,
	 * negative ones included, falls to the final sunset branch.
	 */
	@JvmField
	val kind: Int

	/**
	 * The object each branch acts on. It is cast again on every call, and kind 23 returns it
	 * unchanged.
	 */
	@JvmField
	val target: Any?

	init
	{
		this.kind = kind
		this.target = target
	}

	@OptIn(InternalSerializationApi::class)
	override fun invoke(): Any?
	{
		return when (kind)
		{
			0 ->
			{
				// Each call builds a new model whose title and description are read from string
				// resources through the fragment, so they follow its current configuration.
				val fragment = target as OnBoardingVideoFragment
				val model = OnBoardingViewModel()
				model.title = fragment.getString(R.string.on_boarding_video_title)
				model.description = fragment.getString(R.string.on_boarding_video_description)
				model.iconRes = 2131231127
				model
			}
			1 ->
			{
				val fragment = target as OnBoardingWeatherFragment
				val model = OnBoardingViewModel()
				model.title = fragment.getString(R.string.on_boarding_forecast_title)
				model.description = fragment.getString(R.string.on_boarding_forecast_description)
				model.iconRes = 2131231128
				model
			}
			2 ->
			{
				(target as FocusRequester).b()
				Unit
			}
			3 ->
			{
				(target as PagingDataPresenter<*>).l.b(Unit)
				Unit
			}
			4 ->
			{
				val palette = target as Palette
				// Each step becomes a new ColorStep: step.a is multiplied by palette.f and rounded
				// down, and step.b is kept. For example, 0.25 with f of 10 gives 2.0. The
				// palette's own list is left unchanged.
				palette.e.map { step -> ColorStep(floor(step.a * palette.f), step.b) }
			}
			5 ->
			{
				val pool = target as PassthroughConnectionPool
				pool.a.a(pool.b)
			}
			6 ->
			{
				val viewModel = target as PasswordCredentialManagerViewModel
				// A new CredentialManagerImpl is built on every call from the view model's current
				// context value.
				CredentialManagerImpl(viewModel.context.value)
			}
			7 ->
			{
				(target as PlayerFragmentViewModel).roomDatabase.videoDao().getAll()
			}
			8 ->
			{
				val serializer = target as PolymorphicSerializer<*>
				// The descriptor is named kotlinx.serialization.Polymorphic and has open
				// polymorphic kind. SwitchingFunction1 with kind 4 supplies its builder action,
				// and withContext ties the result to the serializer's base class.
				buildSerialDescriptor(
					"kotlinx.serialization.Polymorphic",
					PolymorphicKind.OPEN,
					builderAction = SwitchingFunction1(serializer, 4)
				).withContext(serializer.baseClass)
			}
			// Returns the string form of the generator's next value and asks the generator again
			// on every call.
			9 ->
			{
				(target as UuidGenerator).next().toString()
			}
			10 ->
			{
				// Reads the tags XML resource into Tag objects. A parse or read error is logged
				// and ends the loop, so the list then holds only the tags closed before the error.
				val context = (target as PushNotificationTagsManager).context
				val tags = ArrayList<Tag>()
				val xml = context.resources.getXml(R.xml.tags)
				var tag: Tag? = null
				// Starting at -1 means the first pass matches neither branch and only advances the
				// parser.
				var eventType = -1
				try
				{
					while (eventType != XmlPullParser.END_DOCUMENT)
					{
						// Child elements fill the Tag opened by the latest tag element, so they
						// must appear inside one. For the text fields, next() moves onto the text
						// event before it is read.
						if (eventType == XmlPullParser.START_TAG)
						{
							when (xml.name)
							{
								"description" ->
								{
									xml.next()
									tag!!.description = xml.text
								}
								"id" ->
								{
									xml.next()
									tag!!.id = xml.text.toInt()
								}
								"tag" ->
								{
									tag = Tag()
									// The enabled flag comes from the element's first attribute,
									// with false as the default.
									tag.enabled = xml.getAttributeBooleanValue(0, false)
								}
								"name" ->
								{
									xml.next()
									tag!!.name = xml.text
								}
								"displayName" ->
								{
									xml.next()
									tag!!.displayName = xml.text
								}
							}
						}
						else if (eventType == XmlPullParser.END_TAG && xml.name == "tag")
						{
							// A Tag joins the list only when its closing tag element is reached.
							tags.add(tag!!)
						}
						eventType = xml.next()
					}
				}
				catch (e: XmlPullParserException)
				{
					Timber.a.f(e, "Error parsing xml tags")
				}
				catch (e: IOException)
				{
					Timber.a.f(e, "Error reading xml tags")
				}
				finally
				{
					// The parser is closed on every path, including after a caught error.
					xml.close()
				}
				tags
			}
			11 ->
			{
				val bounds = (target as QuadTree<*>).b
				// Splits the bounds into four children around the midpoints of a/c and b/d. For
				// example, (0, 0, 10, 20) gives midX 5 and midY 10 and the children (0,0,5,10),
				// (5,0,10,10), (0,10,5,20) and (5,10,10,20).
				val midX = (bounds.c + bounds.a) / 2.0
				val midY = (bounds.d + bounds.b) / 2.0
				listOf(
					Bounds(bounds.a, bounds.b, midX, midY),
					Bounds(midX, bounds.b, bounds.c, midY),
					Bounds(bounds.a, midY, midX, bounds.d),
					Bounds(midX, midY, bounds.c, bounds.d)
				)
			}
			12 ->
			{
				(target as RadarScrubberState).currentFrame
			}
			13 ->
			{
				(target as RealWebSocket).cancel()
				// cancel() drops the web socket at once and discards queued messages instead of
				// closing gracefully.
				Unit
			}
			14 ->
			{
				(target as WebSocketWriter).closeQuietly()
				Unit
			}
			15 ->
			{
				((target as Ref.ObjectRef<*>).element as Closeable).closeQuietly()
				Unit
			}
			16 ->
			{
				val state = target as DragDropListState
				// Resets every piece of drag state so the next drag starts clear. The scroll job
				// is cancelled only when one is stored.
				state.dragOffset.w(0.0f)
				state.draggedItem.value = null
				state.draggedIndex.value = null
				val job = state.scrollJob.value as Job?
				if (job != null)
				{
					job.cancel(null)
				}
				Unit
			}
			17 ->
			{
				val resourceFileSystem = target as ResourceFileSystem
				val classLoader = resourceFileSystem.c
				val systemFileSystem = resourceFileSystem.d
				// Plain directories on the class path
				val fileRoots: List<Pair<FileSystem, Path>> =
					Collections.list(classLoader.getResources("")).mapNotNull { url ->
						if (url.protocol == "file")
						{
							// Only URLs with the file protocol become roots, and mapNotNull drops
							// the others.
							Pair(systemFileSystem, File(url.toURI()).toOkioPath())
						}
						else
						{
							null
						}
					}
				// Jar files on the class path, found through their manifests
				val jarRoots: List<Pair<FileSystem, Path>> =
					Collections.list(classLoader.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
						val urlString = url.toString()
						// Only manifests inside local jars qualify. The jar path lies between the
						// four-character jar: prefix and the last "!", so
						// jar:file:/lib/a.jar!/META-INF/MANIFEST.MF yields file:/lib/a.jar.
						if (!urlString.startsWith("jar:file:"))
						{
							return@mapNotNull null
						}
						val suffixStart = urlString.lastIndexOf("!")
						if (suffixStart == -1)
						{
							return@mapNotNull null
						}
						val zipPath = File(URI.create(urlString.substring(4, suffixStart))).toOkioPath()
						// Each jar is opened as a zip file system, and the always-true predicate
						// keeps every entry.
						val zip = openZip(zipPath, systemFileSystem) { true }
						Pair(zip, ResourceFileSystem.f)
					}
				// Jar roots come before directory roots in the returned list.
				jarRoots + fileRoots
			}
			// Runs the callable and returns its result. Kind 19 instead runs a Runnable and
			// returns Unit.
			18 ->
			{
				(target as Callable<*>).call()
			}
			19 ->
			{
				(target as Runnable).run()
				Unit
			}
			20 ->
			{
				SavedStateHandleSupport.c(target as ViewModelStoreOwner)
			}
			21 ->
			{
				val owner = target as SavedStateRegistryOwner
				// Passes a new Recreator for this same owner to lifecycle.a.
				owner.lifecycle.a(Recreator(owner))
				Unit
			}
			22 ->
			{
				(target as SectionItemDecoration).context.isTablet()
			}
			23 ->
			{
				target
			}
			24 ->
			{
				val impl = target as SerialDescriptorImpl
				impl.hashCodeImpl(impl.k)
			}
			// The target list must hold a KType at index 0.
			25 ->
			{
				((target as ArrayList<*>)[0] as KType).g()
			}
			26 ->
			{
				val statement = target as SharedSQLiteStatement
				val sql = statement.b()
				statement.a.d(sql)
			}
			27 ->
			{
				val fragment = target as SplashFragment
				Timber.a.a("Retry - Fetching config API in Splash")
				(fragment.binding!! as FragmentSplashBinding).errorView.visibility = View.GONE
				// The error view is hidden before the config fetch starts again. binding!!
				// requires the fragment's binding to be set when this runs.
				fragment.configFetchHandler.fetchConfig(fragment)
				Unit
			}
			28 ->
			{
				// Returns the opposite of the source's i flag.
				!(target as SunFeatureSource).i
			}
			else ->
			{
				val activity = target as SunsetActivity
				// Every modal value is null when configurations or modal is null. Only
				// isDismissible comes from the view model itself, and SunsetUiModel takes it
				// fourth, between message and logoUrl.
				val title = activity.viewModel.configManager.configurations?.modal?.title
				val subtitle = activity.viewModel.configManager.configurations?.modal?.subtitle
				val message = activity.viewModel.configManager.configurations?.modal?.message
				val logoUrl = activity.viewModel.configManager.configurations?.modal?.assets?.logoUrl
				val buttonText = activity.viewModel.configManager.configurations?.modal?.buttonText
				val buttonUrl = activity.viewModel.configManager.configurations?.modal?.buttonUrl
				val isDismissible = activity.viewModel.isDismissible
				SunsetUiModel(title, subtitle, message, isDismissible, logoUrl, buttonText, buttonUrl)
			}
		}
	}
}
