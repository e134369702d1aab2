package com.ralrevex.m4w.core.models;

/**
 * An answer that says which page it is (Channels, Videos).
 */
public interface IPageSupportModel {
    Page getPage();
}
