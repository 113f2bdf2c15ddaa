package app.feedback.model

interface FeedbackRepository {
    suspend fun saveFeedback(feedback: FeedbackState)
    /**
     * Both bounds are Long values.
     */
    suspend fun getFeedbackList(startDate: Long, endDate: Long): List<FeedbackState>
    suspend fun clearNotes()
    suspend fun getFeedback(id:Int):FeedbackState
    suspend fun insertFeedback(feedback: FeedbackState):Long
}
