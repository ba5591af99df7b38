package com.belririo.meidelidongle.model.http;

/** Body of an answer that carries no data. */
public class EmptyObj {
}
