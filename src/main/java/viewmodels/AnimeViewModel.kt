package viewmodels

import androidx.lifecycle.ViewModel

/**
 * View model of the anime list screen; the list state itself lives in the paging source.
 */
class AnimeViewModel : ViewModel()
