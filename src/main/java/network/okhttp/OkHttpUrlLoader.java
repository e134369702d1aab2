package network.okhttp;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import p5.m;

import w5.g;
import w5.n;
import w5.o_2;
import w5.r;

/**
 * Loads URL models through an OkHttp {@link Call.Factory}.
 */
public class OkHttpUrlLoader implements n<g, InputStream> {
    public final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory client) {
        this.callFactory = client;
    }


    @Override
    public a<InputStream> I(g model, int width, int height, m options) {
        return new a<InputStream>(model, new FeedContentProvider(callFactory, model));
    }

    @Override public boolean V(g model) {
        return true;
    }

    /**
     * The default factory for {@link OkHttpUrlLoader}.
     */
    public static class OkHttpUrlLoaderFactory implements o_2<g, InputStream> {
        public static volatile Call.Factory internalClient;
        public final Call.Factory client;

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public OkHttpUrlLoaderFactory() {
            if (internalClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a client. volatile makes the assigned client visible to
                    // threads that skip the lock.
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            this.client = internalClient;
        }

        @Override public void V() {
            // Do nothing.
        }

        @Override
        public n<g, InputStream> Z(r multi) {
            return new OkHttpUrlLoader(client);
        }

    }
}
