package cn.com.norsaren.xmdswz.utility;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * UUID.java
 *
 * UUID generator.  Produces a string of the form
 * unique-time-address, with an approximation of DCE 4.0 semantics.
 */
public final
class UUID
{

    /*
    * Generate an ID for a machine without a proper network address.
    */
    private static
    String generateNoNetworkID(){
        // Fallback seed built only from thread count and system properties, so two hosts with the
        // same settings can produce the same value.
        Thread t = Thread.currentThread();
        StringBuffer s = new StringBuffer();
        s.append(t.activeCount())
                .append(System.getProperty("os.version"))
                .append(System.getProperty("user.name"))
                .append(System.getProperty("java.version"));
        MD5      md5 = new MD5(s.toString());
        md5.processString();
        return md5.getStringDigest();
    }


    private int  unique;
    private long time;
    private static String address;

    /*
    * DCE requires the notion of a machine address or name.
    */
    static {
        try{
            String raw = InetAddress.getLocalHost().getHostAddress();
            MD5 md5 = new MD5(raw);
            md5.processString();
            address = md5.getStringDigest();
        } catch ( UnknownHostException ex ) {
            // Used only when the local host name cannot be resolved; the rest of the string format
            // is unchanged.
            address = generateNoNetworkID();
        }
    }

    /*
    * DCE includes an expectation for a unique ID of some sort per thread,
    * but since synchronized access is necessary there is an issue.
    * Multiple objects are assumed to provide recently unique IDs for
    * multiple calls
    */
    private static int     hostUnique;

    private static Object  mutex;

    private static long  lastTime;

    private static long  DELAY = 10L; //ten millisecond delay for contention

    static {
        // Fixed once per class load, so every instance created in this class loader carries the
        // same unique field; distinct values come from time alone.
        hostUnique = ( new Object() ).hashCode();

        mutex = new Object();

        lastTime = System.currentTimeMillis(); //start counting elapsed time
    }

    public
    UUID()
    {
        super();

        // All constructors share one lock, so checking and advancing lastTime is atomic and no two
        // instances get the same time here.
        synchronized(mutex){

            //block until current time is past last time plus delay
            for( boolean done = false; done == false; ) {
                time = System.currentTimeMillis();

                // A clock that moved backwards or an interrupted thread takes the next logical
                // time instead of waiting.
                if( time < lastTime || Thread.currentThread().isInterrupted() ) {
                    time = lastTime + DELAY;
                }

                // With lastTime 1000 and DELAY 10, any reading below 1010 sleeps and rereads the
                // clock, so successive times differ by at least 10 ms. An interrupt ends the wait
                // and stays set on the thread.
                if( time < (lastTime + DELAY) ) {
                    try{
                        Thread.currentThread().sleep(DELAY);
                    } catch( InterruptedException ignore ) {
                        Thread.currentThread().interrupt();
                    }
                    continue;
                }

                lastTime = time;
                done = true;
            }

            unique = hostUnique;

        }

    }

    public
    String
    toString()
    {
        // Hex fields joined by '-', e.g. unique 255 and time 1000 give "ff-3e8-" followed by the
        // host digest.
        return Integer.toString(unique, 16)
               + '-' + Long.toString(time, 16)
               + '-' + address
               ;
    }

    public
    boolean
    equals(
           Object obj )
    {
        if( obj == null || !(obj instanceof UUID) )
            return false;

        UUID uuid = (UUID) obj;

        return (unique == uuid.unique)
               && (time == uuid.time)
               && (address.equals(address))
               ;
    }

    public static
    String
    getUUIDString()
    {
        return new UUID().toString();
    }

    public static
    void
    main(
         String[] args )
    {

        System.out.println(new UUID());
        System.out.println(new UUID());
        System.out.println(new UUID());
        System.out.println(new UUID());

        UUID uid = new UUID();

        System.out.println(uid);
        System.out.println(uid.toString());

        System.out.println("NoNetworkID");

        System.out.println(UUID.generateNoNetworkID());
        System.out.println(UUID.generateNoNetworkID());
        System.out.println(UUID.generateNoNetworkID());
        System.out.println(UUID.generateNoNetworkID());

    }


}
