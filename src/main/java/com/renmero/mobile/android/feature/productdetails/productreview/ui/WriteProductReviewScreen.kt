/*
 * Shows a bottom sheet for writing a product review: a titled card holds a star rating, up to
 * three text fields, a terms-and-conditions line and a submit button. WriteProductReviewScreen
 * reads field, rating, limit and submit state from WriteProductReviewViewModel and passes it, with
 * model method references as callbacks, into ComposeReviewForm. While laying out, the rating
 * section and each text field report their vertical offsets into remembered floats. When the model
 * exposes a scroll index other than NONE, a keyed effect animates the scroll column to the
 * matching offset and then calls the model to reset the index. This works only after layout has
 * filled in the offsets; before that they are all 0.
 */
package com.renmero.mobile.android.feature.productdetails.productreview.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlin.math.roundToInt

import com.renmero.mobile.android.core.R
import com.renmero.mobile.android.core.ui.FieldState
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.core.ui.rating.RatingInput
import com.renmero.mobile.android.core.ui.salt.button.SaltButton
import com.renmero.mobile.android.core.ui.salt.button.enums.SaltButtonType
import com.renmero.mobile.android.core.ui.salt.divider.SaltDivider
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitle
import com.renmero.mobile.android.core.ui.salt.legacy.BottomSheetTitleIcon
import com.renmero.mobile.android.core.ui.salt.legacy.box.CardView
import com.renmero.mobile.android.core.ui.salt.legacy.inputfield.TextInput
import com.renmero.mobile.android.core.ui.salt.legacy.inputfield.TextInputMultiline

/**
 * The model defaults to viewModel(), so without an argument the instance comes from the nearest
 * ViewModelStoreOwner and outlives recomposition of this screen.
 */
@Suppress("MultipleEmitters")
@Composable
fun WriteProductReviewScreen(
    onCloseClicked: () -> Unit = {},
    model: WriteProductReviewViewModel = viewModel(),
) {
    // Created here and handed down so the scroll position survives recomposition and the form's
    // scroll effect drives this same state.
    val scrollState = rememberScrollState()
    // Read on every recomposition; a change to a non-NONE value starts the scroll effect in
    // ComposeReviewForm.
    val scrollIndex = model.getScrollIndexState().scrollIndex
    Column(
        modifier = Modifier
            .background(SaltTheme.colors.colorY1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Held in a local so the visible title and its accessibility description always use the
        // same text.
        val dialogTitle = stringResource(id = R.string.b1)
        BottomSheetTitle(
            text = dialogTitle,
            icon = BottomSheetTitleIcon(R.drawable.y),
            modifier = Modifier
                .semantics {
                    contentDescription = dialogTitle
                },
            onClose = onCloseClicked,
        )
        CardView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    SaltTheme.spacing.spacingS0,
                    SaltTheme.spacing.spacingM0,
                    SaltTheme.spacing.spacingS0,
                    SaltTheme.spacing.spacingT0,
                ),
        ) {
            // The three length limits are bundled into one value for the fields; isSubmitting() is
            // evaluated on each recomposition of this block to drive the button's loading state.
            ComposeReviewForm(
                textFieldStates = model.formFields,
                ratingState = model.ratingState,
                onFocusChanged = model::clearFormField,
                onUpdateText = model::updateFormText,
                onSubmitClicked = model::validateForm,
                termsAndConditionUrl = model.termsAndConditionsUrl,
                maxCharLength = ProductReviewMaxCharLength(
                    maxTitleLength = model.maxTitleLength,
                    maxReviewLength = model.maxReviewLength,
                    maxNicknameLength = model.maxNicknameLength,
                ),
                isSubmitting = model.isSubmitting(),
                scrollState = scrollState,
                scrollIndex = scrollIndex,
                scrollingCompletedCallback = model::resetScrollIndex,
            )
        }
    }
}

/**
 * Builds the scrollable form and turns a requested ScrollIndex into a scroll offset. Children
 * report their positions through listener lambdas, which write into the remembered floats below.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
private fun ComposeReviewForm(
    textFieldStates: Map<ProductReviewForm, FieldState>,
    ratingState: ProductRatingStateHost,
    onFocusChanged: (ProductReviewForm) -> Unit,
    onUpdateText: (ProductReviewForm, String) -> Unit,
    onSubmitClicked: () -> Unit,
    termsAndConditionUrl: String,
    maxCharLength: ProductReviewMaxCharLength,
    isSubmitting: Boolean,
    scrollState: ScrollState,
    scrollIndex: ScrollIndex,
    scrollingCompletedCallback: () -> Unit,
) {
    Column(
        modifier = Modifier
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Offsets in pixels, starting at 0 until the first layout pass reports them; a scroll
        // requested before layout targets 0.
        val ratingPosition = remember { mutableStateOf(0f) }
        val textFieldsStartPosition = remember { mutableStateOf(0f) }
        val reviewTitlePosition = remember { mutableStateOf(0f) }
        val reviewPosition = remember { mutableStateOf(0f) }
        val nicknamePosition = remember { mutableStateOf(0f) }
        // The guard keeps NONE from launching anything. Because the effect is keyed on
        // scrollIndex, resetting to NONE afterwards drops it from composition, so a later request
        // for the same field starts it again.
        if (scrollIndex != ScrollIndex.NONE) {
            LaunchedEffect(scrollIndex) {
                val scrollPosition = when (scrollIndex) {
                    ScrollIndex.RATING -> ratingPosition.value

                    // Field offsets are measured inside the fields column, so the column's own
                    // offset is added. For example, a column at 600 and a nickname field at 420
                    // inside it give a target of 1020.
                    ScrollIndex.NICKNAME -> nicknamePosition.value + textFieldsStartPosition.value

                    ScrollIndex.REVIEW -> reviewPosition.value + textFieldsStartPosition.value

                    ScrollIndex.TITLE -> reviewTitlePosition.value + textFieldsStartPosition.value

                    // Not reached because of the guard above, but the when must cover every enum
                    // value.
                    ScrollIndex.NONE -> 0f
                }
                // animateScrollTo suspends until the animation ends, so the reset callback runs
                // only after scrolling. If scrollIndex changes first, the effect is cancelled and
                // this callback is skipped. A target of 779.6 rounds to 780.
                scrollState.animateScrollTo(scrollPosition.roundToInt())
                scrollingCompletedCallback()
            }
        }
        // The listener stores the rating section's top for the RATING scroll target.
        RatingSection(
            productRatingStateHost = ratingState,
            ratingPositionListener = { ratingPosition.value = it },
        )
        // Four listeners feed the column offset and each field's offset used by the scroll effect
        // above.
        ReviewFields(
            textFieldStates = textFieldStates,
            onFocusChanged = onFocusChanged,
            onUpdateText = onUpdateText,
            maxCharLength = maxCharLength,
            columnTopPositionListener = { textFieldsStartPosition.value = it },
            titlePositionListener = { reviewTitlePosition.value = it },
            reviewPositionListener = { reviewPosition.value = it },
            nicknamePositionListener = { nicknamePosition.value = it },
        )
        SaltDivider(
            modifier = Modifier
                .padding(
                    horizontal = SaltTheme.spacing.spacingS0,
                ),
        )
        TermsAndConditions(
            termsAndConditionUrl = termsAndConditionUrl,
        )

        // The button shows its loading state while isSubmitting is true. The click is forwarded
        // without arguments, so validation reads state held in the model.
        SaltButton(
            text = stringResource(R.string.R0),
            onClick = { onSubmitClicked() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    SaltTheme.spacing.spacingS0,
                ),
            type = SaltButtonType.Primary,
            loading = isSubmitting,
        )
    }
}

/**
 * Shows the rating heading, a centred RatingInput, an error line when the host flags one, and a
 * trailing hint. It reports the section's top to the caller for scrolling.
 */
@Composable
internal fun RatingSection(
    productRatingStateHost: ProductRatingStateHost,
    ratingPositionListener: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember with no keys keeps the first host passed in, so a different host instance supplied
    // on a later recomposition is ignored.
    val ratingState = remember { productRatingStateHost }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading is a formatted resource that takes another string resource as its argument.
        Text(
            text = stringResource(R.string.W, stringResource(id = R.string.X0)),
            style = SaltTheme.typography.textStyle3,
            modifier = Modifier
                .padding(
                    SaltTheme.spacing.spacingS0,
                    SaltTheme.spacing.spacingS0,
                    SaltTheme.spacing.spacingS0,
                    SaltTheme.spacing.spacingQ0,
                ),
        )
        Row(
            modifier = Modifier
                .padding(
                    SaltTheme.spacing.spacingS0,
                )
                .fillMaxWidth()
                .onGloballyPositioned { layoutCoordinates ->
                    layoutCoordinates.parentLayoutCoordinates?.let {
                        // Reports the parent Column's top in root coordinates rather than the
                        // Row's, so scrolling to RATING reaches the heading too. If there are no
                        // parent coordinates, nothing is reported and the offset stays 0.
                        ratingPositionListener(it.boundsInRoot().top)
                    }
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Rating changes go straight to the state host; this composable keeps no copy.
            RatingInput(
                rating = ratingState.rating,
                ratingValueChange = { ratingState.updateRating(it) },
                modifier = Modifier,
                isDark = false,
            )
        }
        // The error line is composed only while the host's isError is true, which shifts the
        // layout below it.
        if (ratingState.isError) {
            Text(
                text = stringResource(R.string.V0),
                style = SaltTheme.typography.textStyle7,
                color = SaltTheme.colors.colorH1,
                fontStyle = FontStyle.Italic,
                modifier = Modifier
                    .padding(
                        horizontal = SaltTheme.spacing.spacingS0,
                        vertical = SaltTheme.spacing.spacingQ0,
                    ),
            )
        }
        Text(
            text = stringResource(R.string.W0),
            style = SaltTheme.typography.textStyle7,
            modifier = Modifier
                .padding(
                    horizontal = SaltTheme.spacing.spacingS0,
                    vertical = SaltTheme.spacing.spacingQ0,
                ),
        )
    }
}

/**
 * Shows the title, review and nickname inputs, in that order, for whichever of them are keys in
 * textFieldStates. It reports the column's offset and each field's offset within the column.
 */
@Suppress("LongParameterList")
@Composable
internal fun ReviewFields(
    modifier: Modifier = Modifier,
    textFieldStates: Map<ProductReviewForm, FieldState>,
    onFocusChanged: (ProductReviewForm) -> Unit,
    onUpdateText: (ProductReviewForm, String) -> Unit,
    maxCharLength: ProductReviewMaxCharLength,
    columnTopPositionListener: (Float) -> Unit,
    titlePositionListener: (Float) -> Unit,
    reviewPositionListener: (Float) -> Unit,
    nicknamePositionListener: (Float) -> Unit,
) {
    // positionInParent measures against the scrolling Column, which makes it usable as a base for
    // the field offsets.
    Column(
        modifier = modifier
            .padding(
                SaltTheme.spacing.spacingS0,
            )
            .onGloballyPositioned { coordinates ->
                columnTopPositionListener(coordinates.positionInParent().y)
            },
        verticalArrangement = Arrangement.spacedBy(
            SaltTheme.spacing.spacingS0,
        ),
        horizontalAlignment = Alignment.Start,
    ) {
        // A form key missing from the map leaves its field out entirely; its position listener
        // never fires and its scroll target stays at the column offset.
        textFieldStates[ProductReviewForm.TITLE]?.let { fieldState ->
            val titleLabelText = stringResource(R.string.T0)
            TextInput(
                label = titleLabelText,
                value = fieldState.text,
                modifier = Modifier
                    .onFocusChanged { focusState -> onFocusChanged(ProductReviewForm.TITLE) }
                    .semantics {
                        contentDescription = titleLabelText
                    }
                    .onGloballyPositioned {
                        // Offset within the fields column; ComposeReviewForm adds the column's
                        // offset to it.
                        titlePositionListener(it.positionInParent().y)
                    },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                ),
                maxLength = maxCharLength.maxTitleLength,
                errorMessage = fieldState.errorMessage,
                readOnly = false,
                onValueChange = {
                    onUpdateText(ProductReviewForm.TITLE, it)
                },
            )
        }

        textFieldStates[ProductReviewForm.REVIEW]?.let { fieldState ->
            val reviewLabelText = stringResource(R.string.U0)
            // The review body is multiline with a 140 dp minimum height and its own length limit,
            // and it sets no IME action.
            TextInputMultiline(
                minHeight = 140.dp,
                label = reviewLabelText,
                value = fieldState.text,
                modifier = Modifier
                    .onFocusChanged { focusState -> onFocusChanged(ProductReviewForm.REVIEW) }
                    .semantics {
                        contentDescription = reviewLabelText
                    }
                    .onGloballyPositioned {
                        reviewPositionListener(it.positionInParent().y)
                    },
                maxLength = maxCharLength.maxReviewLength,
                errorMessage = fieldState.errorMessage,
                readOnly = false,
                onValueChange = {
                    onUpdateText(ProductReviewForm.REVIEW, it)
                },
            )
        }

        // The nickname field follows the same pattern as the title field but uses the default
        // keyboard options.
        textFieldStates[ProductReviewForm.NICKNAME]?.let { fieldState ->
            val nicknameLabelText = stringResource(R.string.S0)
            TextInput(
                label = nicknameLabelText,
                value = fieldState.text,
                modifier = Modifier
                    .onFocusChanged { focusState -> onFocusChanged(ProductReviewForm.NICKNAME) }
                    .semantics {
                        contentDescription = nicknameLabelText
                    }
                    .onGloballyPositioned {
                        nicknamePositionListener(it.positionInParent().y)
                    },
                maxLength = maxCharLength.maxNicknameLength,
                errorMessage = fieldState.errorMessage,
                readOnly = false,
                onValueChange = {
                    onUpdateText(ProductReviewForm.NICKNAME, it)
                },
            )
        }
    }
}

/**
 * Renders one line of text in which only the underlined middle phrase carries a "URL" annotation.
 * A tap at a character offset inside that phrase opens the URL.
 */
@Composable
fun TermsAndConditions(
    termsAndConditionUrl: String,
    modifier: Modifier = Modifier,
) {
    val annotatedString = buildAnnotatedString {
        append(stringResource(R.string.Z0))
        append(" ")

        // The annotation is attached only for a non-blank URL. With a blank URL the phrase is
        // still underlined, but taps find no annotation and do nothing.
        if (termsAndConditionUrl.isNotBlank()) {
            pushStringAnnotation(
                tag = "URL",
                annotation = termsAndConditionUrl,
            )
        }
        withStyle(
            style = SpanStyle(
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            append(stringResource(R.string.a1))
        }
        // Only pop the URL annotation if one was pushed
        if (termsAndConditionUrl.isNotBlank()) {
            pop()
        }

        // The surrounding text lies outside the annotated range, so taps on it open nothing.
        append(" ")
        append(stringResource(R.string.Y0))
    }
    val uriHandler = LocalUriHandler.current
    // onClick receives the tapped character offset; querying the range from that offset to itself
    // returns annotations covering that character, and the first match's item is opened through
    // the platform URI handler.
    ClickableText(
        text = annotatedString,
        modifier = modifier
            .padding(
                SaltTheme.spacing.spacingS0,
            )
            .fillMaxWidth(),
        style = SaltTheme.typography.textStyle7,
        onClick = {
            annotatedString.getStringAnnotations("URL", it, it)
                .firstOrNull()?.let { stringAnnotation ->
                    uriHandler.openUri(stringAnnotation.item)
                }
        },
    )
}

/**
 * Renders the form alone with fixed sample state: a half-star rating, an empty title, an empty
 * review flagged as an error, and a filled nickname.
 */
@Preview(showBackground = true)
@Composable
private fun WriteReviewPreview() {
    val ratingState = ProductRatingState(rating = 2.5f, isError = false)
    val reviewFormComponents = mapOf(
        ProductReviewForm.TITLE to FieldState(
            isError = false,
            text = "",
        ),
        ProductReviewForm.REVIEW to FieldState(
            isError = true,
            text = "",
        ),
        ProductReviewForm.NICKNAME to FieldState(
            isError = false,
            text = "Nickname",
        ),
    )
    // Sample limits for the preview only; at runtime the limits come from the model.
    val maxCharLength = ProductReviewMaxCharLength(
        maxTitleLength = 60,
        maxReviewLength = 1500,
        maxNicknameLength = 40,
    )
    val scrollState = rememberScrollState()
    // A blank terms URL makes the link inert here, and NONE keeps the scroll effect from running.
    ComposeReviewForm(
        textFieldStates = reviewFormComponents,
        ratingState = ratingState,
        onFocusChanged = {},
        onUpdateText = { formItem, value ->
            reviewFormComponents[formItem]?.text = value
        },
        onSubmitClicked = {},
        termsAndConditionUrl = "",
        maxCharLength = maxCharLength,
        isSubmitting = false,
        scrollState = scrollState,
        scrollIndex = ScrollIndex.NONE,
        scrollingCompletedCallback = {},
    )
}
