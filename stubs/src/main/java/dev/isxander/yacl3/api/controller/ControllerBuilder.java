// Stand-in for YACL's ControllerBuilder: how an option takes the value typed on the console.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    T parse(String text);
}
