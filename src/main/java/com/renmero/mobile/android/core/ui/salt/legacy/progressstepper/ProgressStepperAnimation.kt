/*
 * Plays one transition of the ring stepper from currentStep to step on a LottieAnimatable and
 * writes the results into the caller's MutableState holders. It picks a direction, reads the ring
 * end and overall end from composition markers, and counts ring wraps between the two steps. It
 * then plays one clip per wrap and a final clip that lands on the target segment. isAtStart and
 * isProgressing are cleared before animating and set again afterward, and currentStep is written
 * last so the next call measures from the new step.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.progressstepper

import androidx.compose.runtime.MutableState
import com.airbnb.lottie.compose.LottieAnimatable
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionResult

internal suspend fun runProgressStepperAnimation(
    stepInRing: MutableState<Int>,
    step: Int,
    numberOfSteps: Int,
    isRingBoundaryState: MutableState<Boolean>,
    direction: MutableState<StepperDirection>,
    currentStep: MutableState<Int>,
    isAtStart: MutableState<Boolean>,
    isProgressing: MutableState<Boolean>,
    lottieAnimatable: LottieAnimatable,
    compositionResult: LottieCompositionResult,
) {
    // Returns before touching any state while the composition is not loaded.
    val composition = unwrapComposition(compositionResult) ?: return
    stepInRing.value = step % numberOfSteps
    isRingBoundaryState.value = isRingBoundary(numberOfSteps, step)
    // Equal steps at 0 count as Backward.
    direction.value = if (hasProgressed(currentStep.value, step)) StepperDirection.Forward else StepperDirection.Backward
    isAtStart.value = false
    isProgressing.value = false
    // Both markers are required; a missing one throws through !!.
    val ringFullMarker = composition.getMarker("Ring full\r")!!
    val endMarker = composition.getMarker("End")!!
    // Frames 0..ringEndFrame hold the ring, and frames after it up to the End marker form the
    // tail.
    val ringEndFrame = ringFullMarker.startFrame.toInt()
    val ringStartFrame = 0
    val compositionEndFrame = endMarker.startFrame.toInt()
    // Used only for the first wrap pass; later passes use endFrame, the whole 0..End range.
    val startFrame = createDirectionalFrameOf(direction = direction.value, step = currentStep.value, numberOfSteps = numberOfSteps, compositionStartFrame = ringEndFrame, compositionEndFrame = compositionEndFrame)
    val endFrame = createStartToEndFrame(compositionEndFrame)
    // With 4 steps, Forward from 3 to 6 gives 6/4 - 3/4 = 1 wrap.
    val steps = getStepDelta(direction.value, currentStep.value, step, numberOfSteps)
    // Forward from 3 to 6 with ring end 100: the wrap pass plays 75..End, then this range starts
    // from segment 0 and gives 0..49. Backward with wraps spans from the target segment to End;
    // from 0 to 0 it collapses to 0..0.
    val layerFrameRange =
        when (direction.value) {
            is StepperDirection.Backward ->
                LottieClipSpec.Frame(
                    min = getRingStart(compositionEndFrame = ringEndFrame, numberOfSteps = numberOfSteps, step = step),
                    max = when {
                        steps > 0 -> compositionEndFrame
                        isStartPosition(currentStep.value, step) -> ringStartFrame
                        else -> getRingEnd(compositionEndFrame = ringEndFrame, numberOfSteps = numberOfSteps, step = currentStep.value)
                    },
                )
            else ->
                createProgressFrameFor(
                    startingStep = if (steps > 0) 0 else currentStep.value,
                    finalStep = step,
                    numberOfSteps = numberOfSteps,
                    ringCompleted = isRingBoundaryState.value,
                    compositionStartFrame = ringEndFrame,
                    compositionEndFrame = compositionEndFrame,
                )
        }

    // One pass per ring crossed: the first from the current position, the rest over the whole ring.
    repeat(steps) {
        lottieAnimatable.animate(
            composition = unwrapComposition(compositionResult),
            iteration = 1,
            iterations = 1,
            clipSpec = if (it == 0) startFrame else endFrame,
            speed = direction.value.speed,
        )
    }
    // Skipped only for a forward move onto a ring boundary, e.g. 3 to 4, whose wrap pass 75..End
    // already ends in the tail.
    if (!isRingBoundaryState.value || direction.value is StepperDirection.Backward) {
        lottieAnimatable.animate(
            composition = unwrapComposition(compositionResult),
            iteration = 1,
            iterations = 0,
            clipSpec = layerFrameRange,
            speed = direction.value.speed,
        )
    }

    // Going backward onto a ring boundary leaves the ring shown as full.
    if (direction.value is StepperDirection.Backward) {
        if (step > 0 && step % numberOfSteps == 0) {
            lottieAnimatable.snapTo(progress = 1f, iteration = 1, resetLastFrameNanos = false)
        }
    }

    // With 4 steps, step 0 ends at start only, step 4 sets neither flag, and step 5 sets
    // progressing only.
    isAtStart.value = step % numberOfSteps == 0 && !isRingBoundaryState.value
    isProgressing.value = !isRingBoundaryState.value && step % numberOfSteps != 0
    // If the coroutine is cancelled inside an animate call, these lines don't run, so currentStep
    // keeps its old value and both flags stay false.
    currentStep.value = step
}
