package com.ralrevex.orionandroid.viewmodel.genres;

/**
 * A genre of the genres lane, as GenresExecutable lists it.
 */
public interface IGenreItem extends IGenresModel.IGenreItem {
}
