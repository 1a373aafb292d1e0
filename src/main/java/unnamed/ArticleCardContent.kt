/*
 * Builds Compose UI for a news article card in one of three layouts, chosen by caseIndex: an image
 * with a title box below it, a vertical video card with image, placeholder, corner badge and
 * title, or the badge label alone. invoke casts its two arguments to a Composer and an Int and
 * drives the composer directly. Each layout node is opened by the same run of composer calls and
 * Updater.b writes and is later paired with a q() call, so nesting follows from call order, not
 * from lambdas. State objects and callbacks are stored through the composer and built only when
 * the stored value equals the emptySlot sentinel. The vertical video layout puts a new
 * ArticleCardContent with caseIndex 2 inside its badge surface, and that instance renders through
 * the else branch of the same when.
 */
package unnamed

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.ColorResources_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import coil3.compose.SingletonAsyncImageKt

import com.cylara.news.model.Article
import com.cylara.news.ui.compose.theme.ColorKt
import com.cylara.news.ui.compose.theme.TypographyKt
import com.cylara.news.utils.MarketUtils

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import com.nbcuni.telemundostations.puertorico.R

/**
 * One class serves all three layouts: article supplies the image URLs, title and badge text, and
 * caseIndex picks the branch. Because it implements the untyped Function2, invoke must receive a
 * Composer as p1 and an Int as p2; any other argument types fail the casts at the top of each
 * branch with a ClassCastException.
 */
class ArticleCardContent(val article: Article, val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These values are read once per call and shared by every branch. emptySlot is the
        // sentinel that each remembered-value check below compares against by identity.
        val emptySlot: Any? = Composer.Companion.a
        val shape: Shape = RectangleShapeKt.a
        val horizontalAlignment: BiasAlignment.Horizontal = Alignment.Companion.m
        val verticalArrangement: Arrangement.Vertical = Arrangement.c
        val centerAlignment: BiasAlignment = Alignment.Companion.a
        val bottomAlignment: BiasAlignment = Alignment.Companion.e
        val modifierCompanion: Modifier.Companion = Modifier.Companion.a
        when (caseIndex) {
            // Image with the article title below it
            0 -> {
                val it: Composer = (p1 as Composer)
                val changed: Int = (p2 as Int)
                // The body runs unless the low two bits of changed equal 2 and h() also returns
                // true. For example, changed = 2 gives 2 and 3 = 2, so h() decides; changed = 3 or
                // 0 runs the body whatever h() returns.
                if ((changed and 3) != 2 || !it.h()) {
                    val m3: Modifier = SizeKt.c(modifierCompanion, 1F)
                    val columnPolicy: ColumnMeasurePolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, it, 0)
                    val compositeKeyHash: Int = it.G()
                    val localMap: PersistentCompositionLocalMap = it.n()
                    val materialized: Modifier = ComposedModifierKt.d(it, m3)
                    val factory: Function0<*> = ComposeUiNode.Companion.b
                    // If i() returns null, the else branch calls ComposablesKt.a() and throws a
                    // NullPointerException, so no part of this layout is emitted. The same guard
                    // comes before every node in the file.
                    if (it.i() != null) {
                        it.B()
                        if (it.e()) {
                            it.C(factory)
                        } else {
                            it.o()
                        }
                        Updater.b(it, columnPolicy, ComposeUiNode.Companion.g)
                        Updater.b(it, localMap, ComposeUiNode.Companion.f)
                        val setCompositeKeyHash: Function2<*, *, *> = ComposeUiNode.Companion.j
                        // The composite key hash from G() is pushed to the node only when e() is
                        // true or the value from w() differs from it. This avoids repeating the
                        // setter call when nothing has changed.
                        if (it.e() || it.w() != compositeKeyHash) {
                            ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash, it, compositeKeyHash, setCompositeKeyHash)
                        }
                        // The materialized modifier is written last, after the measure policy and
                        // the local map. Every node in the file uses this same order.
                        Updater.b(it, materialized, ComposeUiNode.Companion.d)
                        // The image is emitted as the first child of the column. The box that
                        // follows is its sibling, so the title sits below the image.
                        SingletonAsyncImageKt.a(article.imageUrl, "", SizeKt.o(modifierCompanion, 240F), null, ContentScale.Companion.b, null, it, 1573296, 1976)
                        // The title box takes its size from the same 240 value as the image above,
                        // through a different SizeKt call. Its background colour comes from the
                        // app theme's cardBackground, and its shape is the rectangle read at the
                        // top.
                        val boxModifier: Modifier = BackgroundKt.b(SizeKt.s(modifierCompanion, 240.0F), ColorKt.appColors(it).cardBackground(it), shape)
                        val rememberBoxMeasurePolicy: MeasurePolicy = BoxKt.e(centerAlignment, false)
                        val compositeKeyHash2: Int = it.G()
                        val localMap2: PersistentCompositionLocalMap = it.n()
                        val materialized2: Modifier = ComposedModifierKt.d(it, boxModifier)
                        if (it.i() != null) {
                            it.B()
                            if (it.e()) {
                                it.C(factory)
                            } else {
                                it.o()
                            }
                            Updater.b(it, rememberBoxMeasurePolicy, ComposeUiNode.Companion.g)
                            Updater.b(it, localMap2, ComposeUiNode.Companion.f)
                            if (it.e() || it.w() != compositeKeyHash2) {
                                ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash2, it, compositeKeyHash2, setCompositeKeyHash)
                            }
                            Updater.b(it, materialized2, ComposeUiNode.Companion.d)
                            // The title state starts as an empty string. It is created and handed
                            // to p() only when w() yields emptySlot, so it is built only on those
                            // passes.
                            var rememberedValue: Any? = it.w()
                            if (rememberedValue === emptySlot) {
                                rememberedValue = SnapshotStateKt.g("")
                                it.p(rememberedValue)
                            }
                            @Suppress("UNCHECKED_CAST")
                            val mutableState: MutableState<String> = (rememberedValue as MutableState<String>)
                            // The displayed text comes from OtUtils.formatTitle, which receives
                            // the raw article title together with the current state value.
                            val title: String = OtUtils.formatTitle(article.title, mutableState.value)
                            val textStyle: TextStyle = MaterialTheme.c(it).i
                            val textColor: Long = MaterialTheme.a(it).a
                            val textModifier: Modifier = PaddingKt.f(modifierCompanion, 10F)
                            var onTextLayout: Any? = it.w()
                            if (onTextLayout === emptySlot) {
                                // The callback is built with 29 and the same state object that
                                // feeds formatTitle. Any value it stores in that state therefore
                                // reaches the title on a later pass.
                                onTextLayout = TextInputLambda(29, mutableState)
                                it.p(onTextLayout)
                            }
                            TextKt.b(title, textModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, (onTextLayout as Function1<*, *>), textStyle, it, 48, 199728, 22520)
                            // The two q() calls close the title box and then the column, in the
                            // reverse order they were opened. Adding a node here needs a matching
                            // q().
                            it.q()
                            it.q()
                        } else {
                            ComposablesKt.a()
                            throw NullPointerException()
                        }
                    } else {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                } else {
                    // On the skip path only D() is called and no node is opened, so no q() calls
                    // are needed.
                    it.D()
                }
                return Unit
            }
            // Vertical video card: image with placeholder and badge, title below
            1 -> {
                val composer: Composer = (p1 as Composer)
                val changed2: Int = (p2 as Int)
                if ((changed2 and 3) != 2 || !composer.h()) {
                    val baseImageHeight: Float
                    val baseImageWidth: Float
                    // Tablets get 183 by 325 and phones get 149 by 265. Both pairs keep almost the
                    // same ratio: 183/325 ≈ 0.563 and 149/265 ≈ 0.562, close to 9/16 = 0.5625.
                    // Changing one value without the other distorts the image.
                    if (MarketUtils.isTablet()) {
                        baseImageWidth = 183F
                        baseImageHeight = 325F
                    } else {
                        baseImageWidth = 149F
                        baseImageHeight = 265F
                    }
                    // The outer box uses the bare Modifier companion, so it adds no size of its
                    // own. It wraps the column, which holds the image box and then the text box.
                    val rememberBoxMeasurePolicy2: MeasurePolicy = BoxKt.e(centerAlignment, false)
                    val outerKeyHash: Int = composer.G()
                    val outerLocalMap: PersistentCompositionLocalMap = composer.n()
                    val outerMaterialized: Modifier = ComposedModifierKt.d(composer, modifierCompanion)
                    val factory2: Function0<*> = ComposeUiNode.Companion.b
                    if (composer.i() != null) {
                        composer.B()
                        if (composer.e()) {
                            composer.C(factory2)
                        } else {
                            composer.o()
                        }
                        Updater.b(composer, rememberBoxMeasurePolicy2, ComposeUiNode.Companion.g)
                        Updater.b(composer, outerLocalMap, ComposeUiNode.Companion.f)
                        // The key-hash setter is fetched once and reused for the outer box, the
                        // column and the image box. The text box further down reads
                        // ComposeUiNode.Companion.j again instead.
                        val setCompositeKeyHash2: Function2<*, *, *> = ComposeUiNode.Companion.j
                        if (composer.e() || composer.w() != outerKeyHash) {
                            ComposeNodeHelper.updateCompositeKeyHash(outerKeyHash, composer, outerKeyHash, setCompositeKeyHash2)
                        }
                        Updater.b(composer, outerMaterialized, ComposeUiNode.Companion.d)
                        val m: Modifier = SizeKt.c(modifierCompanion, 1F)
                        val columnPolicy: ColumnMeasurePolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, composer, 0)
                        val columnKeyHash: Int = composer.G()
                        val composerLocalMap: PersistentCompositionLocalMap = composer.n()
                        val materialized: Modifier = ComposedModifierKt.d(composer, m)
                        if (composer.i() != null) {
                            composer.B()
                            if (composer.e()) {
                                composer.C(factory2)
                            } else {
                                composer.o()
                            }
                            Updater.b(composer, columnPolicy, ComposeUiNode.Companion.g)
                            Updater.b(composer, composerLocalMap, ComposeUiNode.Companion.f)
                            if (composer.e() || composer.w() != columnKeyHash) {
                                ComposeNodeHelper.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash2)
                            }
                            Updater.b(composer, materialized, ComposeUiNode.Companion.d)
                            // The image box takes the width chosen above, while the clipped image
                            // inside it gets both width and height.
                            val imageModifier: Modifier = SizeKt.c(SizeKt.s(modifierCompanion, baseImageWidth), 1F)
                            val imageBoxModifier: Modifier = BackgroundKt.b(imageModifier, ColorResources_androidKt.a(composer, R.color.verticalvideo_bg_color), shape)
                            val rememberBoxMeasurePolicy3: MeasurePolicy = BoxKt.e(centerAlignment, false)
                            val compositeKeyHash: Int = composer.G()
                            val localMap: PersistentCompositionLocalMap = composer.n()
                            val imageBoxMaterialized: Modifier = ComposedModifierKt.d(composer, imageBoxModifier)
                            if (composer.i() != null) {
                                composer.B()
                                if (composer.e()) {
                                    composer.C(factory2)
                                } else {
                                    composer.o()
                                }
                                Updater.b(composer, rememberBoxMeasurePolicy3, ComposeUiNode.Companion.g)
                                Updater.b(composer, localMap, ComposeUiNode.Companion.f)
                                if (composer.e() || composer.w() != compositeKeyHash) {
                                    ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash2)
                                }
                                Updater.b(composer, imageBoxMaterialized, ComposeUiNode.Companion.d)
                                // Whether the placeholder is drawn over the image
                                var rememberedPlaceholder: Any? = composer.w()
                                // The placeholder flag starts as true, so the placeholder is drawn
                                // from the first pass until something sets the flag to false.
                                if (rememberedPlaceholder === emptySlot) {
                                    rememberedPlaceholder = SnapshotStateKt.g(true)
                                    composer.p(rememberedPlaceholder)
                                }
                                @Suppress("UNCHECKED_CAST")
                                val showPlaceholder: MutableState<Boolean> = (rememberedPlaceholder as MutableState<Boolean>)
                                val imageUrl: String = article.verticalImageUrl
                                val title: String = article.title
                                val coilModifier: Modifier = ClipKt.a(SizeKt.p(modifierCompanion, baseImageWidth, baseImageHeight), RoundedCornerShapeKt.a(8F))
                                // Two callbacks are built from the same class, with 24 and 25, and
                                // each is kept in its own remembered slot. Both hold
                                // showPlaceholder, which is the only link between the async image
                                // and the placeholder check below.
                                var rememberedCallback: Any? = composer.w()
                                if (rememberedCallback === emptySlot) {
                                    rememberedCallback = SizeTrackingCallback(24, showPlaceholder)
                                    composer.p(rememberedCallback)
                                }
                                val onState: Function1<*, *> = (rememberedCallback as Function1<*, *>)
                                var rememberedCallback2: Any? = composer.w()
                                if (rememberedCallback2 === emptySlot) {
                                    rememberedCallback2 = SizeTrackingCallback(25, showPlaceholder)
                                    composer.p(rememberedCallback2)
                                }
                                // The two remembered callbacks go in as the sixth and seventh
                                // arguments. The image is sized and clipped by coilModifier, using
                                // the tablet or phone dimensions chosen above.
                                SingletonAsyncImageKt.b(imageUrl, title, coilModifier, null, null, onState, (rememberedCallback2 as Function1<*, *>), ContentScale.Companion.f, composer, 14155776, 6, 31544)
                                // Both branches open a group with L() and close it with F(), using
                                // different keys. The group structure stays balanced whichever way
                                // the flag goes.
                                if (showPlaceholder.value) {
                                    composer.L(1281655881)
                                    // The placeholder drawable is placed inside the box scope with
                                    // the same alignment value the badge text box uses later. The
                                    // article title is passed as its second argument.
                                    ImageKt.a(PainterResources_androidKt.a(R.drawable.placeholder, composer, 0), article.title, BoxScopeInstance.g(modifierCompanion, bottomAlignment), null, ContentScale.Companion.c, 0F, null, composer, 24576, 104)
                                    composer.F()
                                } else {
                                    composer.L(1076924559)
                                    composer.F()
                                }
                                // The badge modifier aligns the surface with Alignment.Companion.c
                                // inside the image box, then applies padding of 8 and a SizeKt.g
                                // value of 14.
                                val badgeModifier: Modifier = SizeKt.g(PaddingKt.f(BoxScopeInstance.g(modifierCompanion, Alignment.Companion.c), 8F), 14F)
                                val badgeColor: Long = Color.b
                                MaterialTheme.b(composer)
                                // The surface's content is a new ArticleCardContent for the same
                                // article with caseIndex 2. When invoked, it renders the badge
                                // through the else branch below.
                                SurfaceKt.a(badgeModifier, RoundedCornerShapeKt.a(4F), badgeColor, 0L, 0F, 0F, null, ComposableLambdaKt.c(15026584, ArticleCardContent(article, 2), composer), composer, 12583296, 120)
                                // This q() closes only the image box. The column stays open, so
                                // the text box built next becomes its second child.
                                composer.q()
                            } else {
                                ComposablesKt.a()
                                throw NullPointerException()
                            }
                        } else {
                            ComposablesKt.a()
                            throw NullPointerException()
                        }
                    } else {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                    // Control reaches this point only if none of the three null checks above
                    // threw. The text box gets the same width as the image and a greyscale001
                    // background.
                    val bg: Modifier = BackgroundKt.b(SizeKt.s(modifierCompanion, baseImageWidth), ColorResources_androidKt.a(composer, R.color.greyscale001), shape)
                    // The last padding value comes from the vertical_video_bottom_padding
                    // dimension resource, so it can differ between resource configurations.
                    val textBoxModifier: Modifier = PaddingKt.j(bg, 0F, 8F, 0F, PrimitiveResources_androidKt.a(composer, R.dimen.vertical_video_bottom_padding), 5)
                    val rememberBoxMeasurePolicy4: MeasurePolicy = BoxKt.e(centerAlignment, false)
                    val textBoxKeyHash: Int = composer.G()
                    val textBoxLocalMap: PersistentCompositionLocalMap = composer.n()
                    val textBoxMaterialized: Modifier = ComposedModifierKt.d(composer, textBoxModifier)
                    if (composer.i() != null) {
                        composer.B()
                        if (composer.e()) {
                            composer.C(ComposeUiNode.Companion.b)
                        } else {
                            composer.o()
                        }
                        Updater.b(composer, rememberBoxMeasurePolicy4, ComposeUiNode.Companion.g)
                        Updater.b(composer, textBoxLocalMap, ComposeUiNode.Companion.f)
                        if (composer.e() || composer.w() != textBoxKeyHash) {
                            ComposeNodeHelper.updateCompositeKeyHash(textBoxKeyHash, composer, textBoxKeyHash, ComposeUiNode.Companion.j)
                        }
                        Updater.b(composer, textBoxMaterialized, ComposeUiNode.Companion.d)
                        // This title state is separate from the one in the first layout and also
                        // starts empty. It is stored only when w() yields emptySlot.
                        var rememberedText: Any? = composer.w()
                        if (rememberedText === emptySlot) {
                            rememberedText = SnapshotStateKt.g("")
                            composer.p(rememberedText)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val mutableState2: MutableState<String> = (rememberedText as MutableState<String>)
                        val titleText: String = OtUtils.formatTitle(article.title, mutableState2.value)
                        val textStyle: TextStyle = TypographyKt.verticalVideoTitleStyle(MaterialTheme.c(composer), composer)
                        val textColor: Long = MaterialTheme.a(composer).a
                        var onTextLayout: Any? = composer.w()
                        if (onTextLayout === emptySlot) {
                            // The class named SizeTrackingCallback is built here with 26 and the
                            // title state, not with the placeholder flag. Go by the constructor
                            // arguments, not the name.
                            onTextLayout = SizeTrackingCallback(26, mutableState2)
                            composer.p(onTextLayout)
                        }
                        // No modifier is passed to the text. The surrounding text box supplies
                        // width, background and padding.
                        TextKt.b(titleText, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 3, 0, (onTextLayout as Function1<*, *>), textStyle, composer, 0, 199728, 22522)
                        // The three q() calls close the text box, the column and the outer box, in
                        // that order. These are the nodes still open after the image box was
                        // closed.
                        composer.q()
                        composer.q()
                        composer.q()
                    } else {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                } else {
                    composer.D()
                }
                return Unit
            }
            // Badge label drawn inside the surface of the vertical video card
            else -> {
                // This branch handles caseIndex 2, as created by the badge surface above, and also
                // any value other than 0 or 1.
                val composer: Composer = (p1 as Composer)
                val changed3: Int = (p2 as Int)
                if ((changed3 and 3) != 2 || !composer.h()) {
                    val m2: Modifier = SizeKt.c(modifierCompanion, 1F)
                    // The box fills via SizeKt.c with 1 and uses the same alignment value as the
                    // placeholder image, so the badge text is positioned by that alignment inside
                    // the surface.
                    val rememberBoxMeasurePolicy5: MeasurePolicy = BoxKt.e(bottomAlignment, false)
                    val compositeKeyHash3: Int = composer.G()
                    val localMap3: PersistentCompositionLocalMap = composer.n()
                    val materialized3: Modifier = ComposedModifierKt.d(composer, m2)
                    val factory3: Function0<*> = ComposeUiNode.Companion.b
                    if (composer.i() != null) {
                        composer.B()
                        if (composer.e()) {
                            composer.C(factory3)
                        } else {
                            composer.o()
                        }
                        Updater.b(composer, rememberBoxMeasurePolicy5, ComposeUiNode.Companion.g)
                        Updater.b(composer, localMap3, ComposeUiNode.Companion.f)
                        val setCompositeKeyHash3: Function2<*, *, *> = ComposeUiNode.Companion.j
                        if (composer.e() || composer.w() != compositeKeyHash3) {
                            ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash3, composer, compositeKeyHash3, setCompositeKeyHash3)
                        }
                        Updater.b(composer, materialized3, ComposeUiNode.Companion.d)
                        // The label comes from article.badgeText() and is styled with the theme's
                        // badgeTextStyle. Its modifier applies padding of 4.
                        TextKt.b(article.badgeText(), PaddingKt.h(modifierCompanion, 4F, 0F, 2), Color.e, 0L, null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, TypographyKt.badgeTextStyle(MaterialTheme.c(composer)), composer, 432, 0, 65016)
                        // A single q() closes the only node this branch opened.
                        composer.q()
                    } else {
                        ComposablesKt.a()
                        throw NullPointerException()
                    }
                } else {
                    composer.D()
                }
                return Unit
            }
        }
    }
}
