/*
 * Start and finish hooks; both default to doing nothing.
 */
package app.sdk;

public interface ActionListener {

     default void onStart(){

     }

    default void onFinish(){

    }


}
