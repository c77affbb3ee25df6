/*
 * Builds a sled hero out of Box2D bodies and joints: a polygon body, a round head hinged and
 * sprung onto it, and two motor-driven wheels, each hung from a sliding spring block. make creates
 * the body and stores it in the static truck field before makeHead and addWheel run, because both
 * attach their parts to that body. The wheel joint handles are kept in static arrays so that crash
 * can later detach the wheels and end the level. Most state is static, so a second call to make
 * replaces the references to the first sled.
 */
package edu.ralnono.cse.lol;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.solmenex.doughRider.MyLolGame;

/**
 * The sled
 */
public class Truck extends Hero {
    //head of truck
    public static Obstacle head;

    public static int character = 1;
    public static Truck truck;
	
	/**
	 * Construct a hero to use with this level
	 *
	 * @param width width of hero
	 * @param height height of hero
	 * @param imgName name of file with hero's image
	 */
	protected Truck(float width, float height, String imgName) {
		super(width, height, imgName);
	}
	
	/**
	 * Indexed 0 for the rear wheel and 1 for the front; crash reads and clears rj and dj.
	 */
	public static Obstacle[] wheel = new Obstacle[2];
	public static Joint[] rj = new Joint[2]; // Wheels
	public static Joint[] dj = new Joint[2]; // two wheels connected
	
	/**
	 * Overwritten on every addWheel call before it is used.
	 */
	private static float rjMotorSpeed = 15;
	private static float rjMotorTorque = 300;
	
	/**
     * Set once the sled has crashed
	*/
	public static boolean crashCompleted = false;
	
	// prismatic joint variables
    public static float pjMotorForce = 100;
    
	/**
	 * Holds a spring block only while addWheel runs; the slot is cleared at the end, but the body
	 * stays in the world.
	 */
	static Obstacle spring[] = new Obstacle[2];
	public static float springDensity = 0.8f, wheelDensity = 0.1f,
			wheelFriction = 1.0f, pjMotorSpeed = 1.0f, pjLT = -1.1f, pjUT = 1.25f;

	public static String truckName = "body1.png";
	public static String headName = "head1.png";
	public static int carSpeed = 1;
	public static int truckChoice = 1;
	

	/**
	 * Creates head of the sled
	 * @param x - x position of base sled
	 * @param y - y position of base sled
	 * @param width - width of the base sled
	 * @param height - height of base sled
	 */
	private void makeHead(float x, float y, float width, float height){
	    // The head is square at 4/3 of the body height; for height 3 that is 4 by 4, while the
	    // circle radius height/2 gives 1.5.
	    float headWidth=2*height/1.5f;
	    float headHeight=headWidth;
	    
	    head = new Obstacle(headWidth, headHeight, headName);
	    head.setPassThrough(39);
        head.setPassThrough2(40);
        // Centred 2/5 of the width right of x and one full height above y.
        head.setCirclePhysics(0.1F, 0, 0.1F, BodyDef.BodyType.DynamicBody, false,
                            2*width/5+x, 3*height/3+y, height/2);
        
        // Hinges the head to the body; the limits let it tilt between -0.7 and 0.4 radians.
        RevoluteJointDef hjd = new RevoluteJointDef();
        hjd.bodyA = head.mBody;
        hjd.bodyB = mBody;
        hjd.localAnchorA.set(0, -height/3);
        hjd.localAnchorB.set(-width/7.5f, height/5);
        hjd.collideConnected = false;
        
        hjd.lowerAngle=-0.7f;
        hjd.upperAngle=0.4f;
        hjd.enableLimit=true;
        
        // A soft, lightly damped spring at 1 Hz pulls the head back toward upright. Head images
        // whose name contains "head2" anchor further back. This local shadows the static dj array
        // and is not stored, so crash does not remove it.
        DistanceJointDef dj = new DistanceJointDef();
        dj.bodyA = head.mBody;
        dj.bodyB = mBody;
        dj.localAnchorA.set(0, height/10);
        if (headName.contains("head2"))
            dj.localAnchorB.set(-height/1.5f, 2*height);
        else
            dj.localAnchorB.set(-height/2f, 2*height);
        dj.collideConnected = false;
        dj.dampingRatio = 0.1f;
        dj.frequencyHz = 1;
        
        
        
        Level.sCurrent.addSprite(head, 2);
        Level.sCurrent.addSprite(truck, 0);
        
		// Both bodies must exist before either joint is created.
		Level.sCurrent.mWorld.createJoint(hjd);
	    Level.sCurrent.mWorld.createJoint(dj);	    

    }
	
	/**
     * Execute a crash
     */
    public static void crash(){
        // The flag is set at once, but destroying joints is posted to the render thread so that it
        // happens outside a Box2D world step.
        crashCompleted = true;
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                // Clearing each slot to null makes a repeated crash skip the removals, though
                // Score.delayLevelEnd still runs every time. The sound plays only when the rear
                // wheel was still attached.
                if (rj[0] != null) {
                    Level.sCurrent.mWorld.destroyJoint(rj[0]);
                    rj[0] = null;
                    Level.sCurrent.mWorld.destroyJoint(dj[0]);
                    dj[0] = null;
                    Media.getSound("smash.mp3").play();
                }
                if (rj[1] != null) {
                    Level.sCurrent.mWorld.destroyJoint(rj[1]);
                    rj[1] = null;
                    Level.sCurrent.mWorld.destroyJoint(dj[1]);
                    dj[1] = null;
                }
                Score.delayLevelEnd();
            }
        });
    }
	
	RevoluteJointDef[] jd = new RevoluteJointDef[2];
	PrismaticJointDef[] pjd = new PrismaticJointDef[2];
	DistanceJointDef[] djd = new DistanceJointDef[2];

	/**
	 * Put a wheel joint to the sled
	 * @param x - starting x
	 * @param y - starting y
	 * @param offset - distance from the beginning of the sled base
	 * @param height - size of the wheel
	 * @param idx - identity of joint, use 0 for the first joint and 1 for the second
	 */
	private void addWheel(float x, float y, float offset, float height,
			int idx, boolean hero) {
		// Torque is fixed at 2500. On level numbers below 1 the speed is 0; otherwise sled numbers
		// 1 to 4 give 10, 12, 14 and 16, and any other gives 18.
		rjMotorTorque = 2500;
        if (MyLolGame.levelNum < 1) {
            rjMotorSpeed = 0;
        } else if (MyLolGame.sledNumber == 1)
            rjMotorSpeed = 10;
        else if (MyLolGame.sledNumber == 2)
            rjMotorSpeed = 12;
        else if (MyLolGame.sledNumber == 3)
            rjMotorSpeed = 14;
		else if (MyLolGame.sledNumber == 4)
			rjMotorSpeed = 16;
		else
			rjMotorSpeed = 18;

        
            
        // For mass 10 and gravity y of -10 this gives -333.3.
        pjMotorForce = truck.mBody.getMass()
                * Level.sCurrent.mWorld.getGravity().y / .30f;
        
		// For a wheel size of 3 the block is 1.5 by 2, placed 0.75 right of and 0.75 above the
		// wheel centre.
		spring[idx] = new Obstacle(height / 2.0F, height / 1.5F, "");
		spring[idx].setBoxPhysics(springDensity, 0, 0,
				BodyDef.BodyType.DynamicBody,
				false, x + offset + height / 4.0f, height / 4.0f + y);
		spring[idx].setPassThrough(40);
		spring[idx].setPassThrough2(40);
		wheel[idx] = new Obstacle(height, height, "wheel1.png");
		if (idx == 0) {
		    wheel[idx].setCirclePhysics(wheelDensity, 0, wheelFriction, BodyDef.BodyType.DynamicBody,
					false, x + offset, y, height / 2);
		} else {
            // The front wheel is one unit denser than the rear.
            wheel[idx].setCirclePhysics(wheelDensity+1, 0, wheelFriction, BodyDef.BodyType.DynamicBody,
                    false, x + offset, y, height / 2);
		}
		wheel[idx].setPassThrough(39);
		wheel[idx].setPassThrough2(39);		
		pjd[idx] = new PrismaticJointDef();
		pjd[idx].bodyA = truck.mBody;
		pjd[idx].bodyB = spring[idx].mBody;
		// In body-local coordinates: for a width of 10, an offset of -1.6 and a size of 3, this is
		// -5 - 1.6 + 1.5 = -5.1.
		pjd[idx].localAnchorA.set(
				-truck.getWidth()/ 2f + offset + height / 2, 0);
		pjd[idx].localAnchorB.set(0, 0);
		pjd[idx].collideConnected = false;
		pjd[idx].enableMotor = true;
		pjd[idx].motorSpeed = pjMotorSpeed;
		pjd[idx].maxMotorForce = pjMotorForce;
		pjd[idx].lowerTranslation = pjLT;
		pjd[idx].upperTranslation = pjUT;
		pjd[idx].enableLimit = true;
		// The axis points down, so the block slides between pjLT and pjUT along the body's
		// downward direction.
		pjd[idx].localAxisA.set(0.0F, -1.0F);
		Level.sCurrent.mWorld.createJoint(pjd[idx]);
		jd[idx] = new RevoluteJointDef();
		jd[idx].bodyA = wheel[idx].mBody;
		jd[idx].bodyB = spring[idx].mBody;
		jd[idx].localAnchorA.set(0, 0);
		jd[idx].localAnchorB.set(0, -height / 3.0F);
		jd[idx].collideConnected = false;
		jd[idx].enableMotor = true;
		jd[idx].motorSpeed = rjMotorSpeed;
		jd[idx].maxMotorTorque = rjMotorTorque;
		rj[idx] = Level.sCurrent.mWorld.createJoint(jd[idx]);
		
		// A second springy link from the same body anchor to the wheel centre; its handle is the
		// one crash destroys alongside rj.
		djd[idx]=new DistanceJointDef();
		djd[idx].bodyA = truck.mBody;
		djd[idx].bodyB = wheel[idx].mBody;
		djd[idx].localAnchorA.set(-truck.getWidth()/2f + offset
                + height / 2,
                        0);
		djd[idx].localAnchorB.set(0, 0);
		djd[idx].collideConnected = false;
		djd[idx].dampingRatio=.10f;
		djd[idx].frequencyHz=2.0f;
		
		dj[idx] = Level.sCurrent.mWorld.createJoint(djd[idx]);
		
		Level.sCurrent.addSprite(wheel[idx], 0);		
		spring[idx] = null;
	}
	
	
	public static Truck make(float x, float y, float width, float height, String imgName, boolean heroCar) {
		carSpeed=Util.getRandom(4);
		float fwOffset=6.5f;
		float bwOffset=-1.6f;
		float wheelSize=3.0f;
		// Because the wheels use y - yOffset, they sit 1.2 above the body's y, at x - 1.6 and x +
		// 6.5.
		float yOffset=-1.2f;
		
		// For example, sled 2 with colour 3 loads "body23.png".
		truckName = "body" + MyLolGame.sledNumber + MyLolGame.colorNumber + ".png";
        headName = "head" +  MyLolGame.headNumber + ".png";

		truck = new Truck(width, height, truckName);
		truck.setPassThrough(40);
        truck.setPassThrough2(40);
		
		// A four-sided outline; for width 10 and height 4 the vertices are (-4,-2), (-4.76,1.33),
		// (4.76,1) and (4,-2).
		truck.setPolygonPhysics(0.3f, 0.0F, 0.3f,
				BodyDef.BodyType.DynamicBody, false, x, y, -truck.getWidth() / 2.5f,
				-truck.getHeight() / 2.0F, -truck.getWidth() / 2.1f,
				truck.getHeight() / 3.0F, truck.getWidth() / 2.1f,
				truck.getHeight() / 4.0F, truck.getWidth() / 2.5f,
				-truck.getHeight() / 2.0F);
		
		// High angular damping resists the body spinning over.
		truck.mBody.setAngularDamping(8.0f);
		// This order is required: the head and wheels read truck.mBody, including its mass for the
		// spring motor force.
		truck.makeHead(x, y, width, height);
		truck.addWheel(x, y-yOffset, bwOffset, wheelSize, 0, heroCar);
		truck.addWheel(x, y-yOffset, fwOffset, wheelSize, 1, heroCar);

		return truck;
	}
}
