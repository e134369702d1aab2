package com.ralrevex.orionandroid.ui.share;
