/*
 * Frame arithmetic for a ring-shaped Lottie progress animation. The ring occupies frames 0 up to a
 * ring end frame and is cut into numberOfSteps equal segments; steps past numberOfSteps wrap
 * around as further rings. The wrappers near the top only delegate to the implementations below,
 * so both names give the same result. Segment helpers turn a step into start and end frames,
 * computeStepDelta counts ring wraps between two steps, and the frame builders combine these into
 * LottieClipSpec.Frame ranges for one animation pass. Nothing here holds state, and the step
 * helpers divide or take a remainder by numberOfSteps, so zero throws ArithmeticException.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.progressstepper

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionResult

/**
 * Null until the composition has loaded.
 */
internal fun getComposition(compositionResult: LottieCompositionResult): LottieComposition? = compositionResult.value

internal fun unwrapComposition(compositionResult: LottieCompositionResult): LottieComposition? {
    return getComposition(compositionResult = compositionResult)
}

internal fun getStepDelta(
    direction: StepperDirection,
    step: Int,
    stepInRing: Int,
    numberOfSteps: Int,
): Int {
    return computeStepDelta(
        direction = direction,
        step = step,
        stepInRing = stepInRing,
        numberOfSteps = numberOfSteps,
    )
}

internal fun createProgressFrameFor(
    startingStep: Int,
    finalStep: Int,
    numberOfSteps: Int,
    ringCompleted: Boolean,
    compositionStartFrame: Int,
    compositionEndFrame: Int,
): LottieClipSpec.Frame {
    return createProgressFrame(
        startingStep = startingStep,
        finalStep = finalStep,
        numberOfSteps = numberOfSteps,
        ringCompleted = ringCompleted,
        compositionStartFrame = compositionStartFrame,
        compositionEndFrame = compositionEndFrame,
    )
}

internal fun createStartToEndFrame(compositionEndFrame: Int): LottieClipSpec.Frame = createFullFrame(compositionEndFrame)

internal fun createDirectionalFrameOf(
    direction: StepperDirection,
    step: Int,
    numberOfSteps: Int,
    compositionStartFrame: Int,
    compositionEndFrame: Int,
): LottieClipSpec.Frame {
    return createDirectionalFrame(
        direction = direction,
        step = step,
        numberOfSteps = numberOfSteps,
        compositionStartFrame = compositionStartFrame,
        compositionEndFrame = compositionEndFrame,
    )
}

internal fun getRingEnd(compositionEndFrame: Int, numberOfSteps: Int, step: Int): Int =
    getSegmentEndFrame(compositionEndFrame, numberOfSteps, step)

internal fun getRingStart(compositionEndFrame: Int, numberOfSteps: Int, step: Int): Int =
    getSegmentStartFrame(compositionEndFrame, numberOfSteps, step)

internal fun isStartPosition(finalStep: Int, step: Int): Boolean = isAtStart(finalStep, step)

internal fun hasProgressed(finalStep: Int, step: Int): Boolean = isProgressing(finalStep, step)

internal fun isFirstStep(step: Int): Boolean = step == 0

internal fun computeStepDelta(
    direction: StepperDirection,
    step: Int,
    stepInRing: Int,
    numberOfSteps: Int,
): Int {
    // Both branches count wraps from the lower step to the higher one. Backward treats step as the
    // later one: with 4 steps, step 9 and stepInRing 2 give 9/4 - 2/4 = 2.
    return when (direction) {
        StepperDirection.Backward -> countRingCrossings(numberOfSteps, step, stepInRing)
        StepperDirection.Forward -> countRingCrossings(numberOfSteps, stepInRing, step)
    }
}

internal fun createProgressFrame(
    startingStep: Int,
    finalStep: Int,
    numberOfSteps: Int,
    ringCompleted: Boolean,
    compositionStartFrame: Int,
    compositionEndFrame: Int,
): LottieClipSpec.Frame {
    // With ringCompleted the pass covers only the tail from the ring end frame to the composition
    // end. Otherwise it stays inside the ring, from startingStep's segment start to just before
    // finalStep's segment: ring end 100, 4 steps, steps 1 to 3 give 25..74.
    val start = if (ringCompleted) compositionStartFrame else getSegmentStartFrame(compositionStartFrame, numberOfSteps, startingStep)
    val end = if (!ringCompleted) getSegmentEndFrame(compositionStartFrame, numberOfSteps, finalStep) else compositionEndFrame
    return LottieClipSpec.Frame(start, end)
}

internal fun getSegmentOffset(compositionEndFrame: Int, numberOfSteps: Int, step: Int): Int {
    // Integer division keeps segments equal, so leftover frames are never a segment start: span
    // 102 with 4 steps and step 6 gives 2 * 25 = 50.
    return getStepInRing(numberOfSteps, step) * (compositionEndFrame / numberOfSteps)
}

internal fun createFullFrame(compositionEndFrame: Int): LottieClipSpec.Frame = LottieClipSpec.Frame(0, compositionEndFrame)

internal fun createDirectionalFrame(
    direction: StepperDirection,
    step: Int,
    numberOfSteps: Int,
    compositionStartFrame: Int,
    compositionEndFrame: Int,
): LottieClipSpec.Frame {
    // Backward runs from ring start up to the step's segment start, which is played in reverse by
    // the caller's negative speed; forward runs from that segment start to the end.
    return when (direction) {
        is StepperDirection.Backward -> LottieClipSpec.Frame(0, getSegmentStartFrame(compositionStartFrame, numberOfSteps, step))
        else -> LottieClipSpec.Frame(getSegmentStartFrame(compositionStartFrame, numberOfSteps, step), compositionEndFrame)
    }
}

internal fun getSegmentEndFrame(compositionEndFrame: Int, numberOfSteps: Int, step: Int): Int {
    // A step on a ring boundary ends at the full span, so with span 100 and 4 steps, step 4 ends
    // at 100 while step 2 ends at 49, one frame before its own segment start.
    return if (getStepInRing(numberOfSteps = numberOfSteps, step = step) == 0) {
        compositionEndFrame
    } else {
        getSegmentOffset(compositionEndFrame = compositionEndFrame, numberOfSteps = numberOfSteps, step = step) - 1
    }
}

internal fun getSegmentStartFrame(compositionEndFrame: Int, numberOfSteps: Int, step: Int): Int {
    // Steps 0, 4, 8 with 4 steps all start at frame 0.
    return if (getStepInRing(numberOfSteps, step) == 0) {
        0
    } else {
        getSegmentOffset(compositionEndFrame = compositionEndFrame, numberOfSteps = numberOfSteps, step = step)
    }
}

// Number of whole rings between the two steps; reaching exactly the last step counts as one.
internal fun countRingCrossings(numberOfSteps: Int, finalStep: Int, step: Int): Int {
    // Only numberOfSteps itself takes the special case, not its multiples. Otherwise (x - x % n) /
    // n is the whole-ring count for non-negative steps: with 4 steps, finalStep 9 and step 3 give
    // 2 - 0 = 2, and finalStep 4 gives 1 even when step is also 4.
    return if (isLastRing(numberOfSteps = numberOfSteps, finalStep = finalStep)) {
        1
    } else {
        (finalStep - finalStep % numberOfSteps) / numberOfSteps - (step - step % numberOfSteps) / numberOfSteps
    }
}

internal fun isAtStart(finalStep: Int, step: Int): Boolean = finalStep == step && step == 0

internal fun isProgressing(finalStep: Int, step: Int): Boolean {
    // && binds tighter than ||, so this is true when finalStep is below step, or both are equal
    // and nonzero; equal at 0 is false.
    return finalStep < step || finalStep == step && finalStep > 0
}

internal fun getStepInRing(numberOfSteps: Int, step: Int): Int = step % numberOfSteps

internal fun isRingBoundary(numberOfSteps: Int, step: Int): Boolean {
    // True only for nonzero multiples, e.g. 4 and 8 with 4 steps, but not 0.
    return step % numberOfSteps == 0 && !isFirstStep(step = step)
}

internal fun isLastRing(numberOfSteps: Int, finalStep: Int): Boolean = numberOfSteps == finalStep
