package com.google.firebase.o;

public interface i_2 {
    String a();
}
