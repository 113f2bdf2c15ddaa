package u43bu44cu44cu44c.u43bu66a6u440u439u440u440u439u44c.u66a6u440u440u44cu440u66a6u44cu66a6

import org.joda.time.Chronology
import org.joda.time.DateTime
import org.joda.time.DateTimeField
import org.joda.time.DurationField

typealias u43bu66a6u440u439u440u440u439u44c = DateTime

fun DateTime.暦暦ьррй(millis: Long): DateTime = withMillis(millis)
fun Chronology.йл暦ййй暦й暦й(): DurationField = days()
fun Chronology.й暦ьллрй暦ь(): DateTimeField = millisOfDay()
fun DurationField.ььььл暦рл暦р(instant: Long, value: Int): Long = subtract(instant, value)
fun DurationField.暦ррьр暦ь暦(instant: Long, value: Int): Long = add(instant, value)
fun DateTimeField.лйр暦й暦(instant: Long, value: Int): Long = set(instant, value)
