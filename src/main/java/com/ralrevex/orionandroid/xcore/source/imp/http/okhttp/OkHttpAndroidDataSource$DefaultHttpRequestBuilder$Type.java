package com.ralrevex.orionandroid.xcore.source.imp.http.okhttp;
