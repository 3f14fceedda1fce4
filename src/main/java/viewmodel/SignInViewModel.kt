package viewmodel

/** The sign-in confirmation: signs in with the token it was given, as a login result does. */
class SignInViewModel : AuthViewModel()
