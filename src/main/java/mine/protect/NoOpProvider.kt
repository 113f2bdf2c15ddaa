/*
 * A zero-argument function object that does nothing and returns Unit.
 */
package mine.protect

object NoOpProvider : Function0<Any?> {
    override fun invoke() = Unit
}
