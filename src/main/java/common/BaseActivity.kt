package common

import androidx.appcompat.app.AppCompatActivity

/** The app's activities' base (also named ui.BaseActivity and app.BaseActivity). */
open class BaseActivity : AppCompatActivity()
