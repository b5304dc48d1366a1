package androidx.work

/**
 * Makes a fresh [Constraints.Builder] on each call, so code that schedules work can be given a
 * replacement in tests.
 */
class ConstraintsBuilderFactory {
    operator fun invoke(): Constraints.Builder = Constraints.Builder()
}

/**
 * Makes a fresh [OneTimeWorkRequest.Builder] for the given worker class on each call.
 */
class OneTimeWorkRequestBuilderFactory {
    operator fun invoke(workerClass: Class<out ListenableWorker>): OneTimeWorkRequest.Builder =
        OneTimeWorkRequest.Builder(workerClass)
}
