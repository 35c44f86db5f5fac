/*
 * Exception with a fixed message for a failed login; it carries no other data.
 */
package app.quiz

class LoginException: Exception("not login success")
