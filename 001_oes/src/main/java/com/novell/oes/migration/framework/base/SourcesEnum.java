package com.novell.oes.migration.framework.base;

//The subset of sources that we want to migration from.
public enum SourcesEnum {

    /**
     * NOTSET is assigned by the clustered ServerAuthData constructor when the server type is not
     * given.
     */
    NW51, NW60, NW65, OES10, OES20, OES11, IPRINTAPPS, NOTSET
}
