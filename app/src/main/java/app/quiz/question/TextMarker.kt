/*
 * An empty interface that declares no members for implementers to provide.
 */
package app.quiz.question

interface TextMarker
