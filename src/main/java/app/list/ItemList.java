package app.list;

import c.a.a.b.h.e_2;

public class ItemList<E> extends e_2<E> {
}
