package unnamed

/**
 * A daily reminder row of the `reminders` table; DatedNote is the class that holds it.
 */
typealias Reminder = DatedNote
