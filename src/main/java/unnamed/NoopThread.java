/*
 * Thread whose constructor ignores its argument and whose run does nothing.
 */
package unnamed;

final class NoopThread extends Thread 
{
   NoopThread(RequestThread rt) 
   {
       
   }

   public final void run() 
   {
      
   }
}
